/*
 * Every screen change is a replace on content_frame with nothing added to the back stack, so each
 * new fragment discards whatever was there. The option taps and the menu differ only in which
 * fragment they put in that frame.
 */
package com.obroren.android;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

/**
 * Launcher activity. It holds the logo bar, the search fields, content_frame and the bar of three
 * options; each option opens CameraLoaderFragment with its code (0 scan QR, 1 status of request,
 * 2 release child).
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        int[] options = {R.id.llScanQr, R.id.llstatusRequest, R.id.llReleseChild};
        for (int i = 0; i < options.length; i++) {
            // The loop index changes, so the listener captures this final copy. The code equals
            // the option's position in options.
            final int code = i;
            findViewById(options[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("code", code);
                    showLoader(bundle);
                }
            });
        }
        // This runs only on first creation. After a configuration change the fragment manager
        // restores the fragment in content_frame, and showing a loader here would replace it.
        if (savedInstanceState == null) {
            // No code at start, which marks scan QR.
            showLoader(new Bundle());
        }
    }

    private void showLoader(Bundle bundle) {
        CameraLoaderFragment cameraLoaderFragment = new CameraLoaderFragment();
        cameraLoaderFragment.setArguments(bundle);
        // commit is carried out later on the main thread, so the new fragment is not in
        // content_frame until the looper runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, cameraLoaderFragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add("App Status Report");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No item is checked: any item opens App_Status_Report, and the menu holds just the one.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new App_Status_Report()).commit();
        return true;
    }
}
