/*
 * Shows a short loading screen that marks one of three options in the activity's bar according to
 * the "code" argument, then swaps itself for Home_Fragment. Code 1 shows the status request
 * indicator and code 2 the release child indicator. Any other value shows the scan QR indicator
 * with different icons. Each case hides the other two indicators. After 200 ms, a Handler replaces
 * this fragment in content_frame with a Home_Fragment carrying the same code.
 */
package com.obroren.android;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class CameraLoaderFragment extends Fragment {

    ImageView imgReleseChild, imgScanQr, imgstatusRequest;
    View viewReleseChild, viewScanQr, viewstatusRequest;
    ProgressDialog progressDialog;
    Context context;
    /**
     * Defaults to 0. This value selects the scan QR layout and is passed on to Home_Fragment if no
     * argument is read.
     */
    int code = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        context = getActivity();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Removes existing menu items so the loader screen shows none. setHasOptionsMenu(true) in
        // onCreate is what makes this callback run.
        menu.clear();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.loader_fragment, parent, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The options bar belongs to the activity's layout, so its views are looked up there.
        imgScanQr = getActivity().findViewById(R.id.imgScanQr);
        imgstatusRequest = getActivity().findViewById(R.id.imgstatusRequest);
        imgReleseChild = getActivity().findViewById(R.id.imgReleseChild);
        viewScanQr = getActivity().findViewById(R.id.viewScanQr);
        viewstatusRequest = getActivity().findViewById(R.id.viewstatusRequest);
        viewReleseChild = getActivity().findViewById(R.id.viewReleseChild);
        try {
            // If the fragment has no arguments, getArguments() returns null and this call throws.
            // The catch below then skips every icon change and code stays 0. A Bundle without the
            // key returns 0, which takes the last branch.
            code = getArguments().getInt("code");
            Log.d("codeCamera", "" + code);

            if (code == 1) {
                // Codes 1 and 2 load the same three icons and differ only in which indicator view
                // is visible.
                Glide.with(getActivity()).load(R.drawable.ic_scanqrcode).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(imgScanQr);
                Glide.with(getActivity()).load(R.drawable.ic_statusofrequestone).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(imgstatusRequest);
                Glide.with(getActivity()).load(R.drawable.ic_releasechild).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(imgReleseChild);
                viewScanQr.setVisibility(View.GONE);
                viewReleseChild.setVisibility(View.GONE);
                viewstatusRequest.setVisibility(View.VISIBLE);
            } else if (code == 2) {
                Glide.with(getActivity()).load(R.drawable.ic_scanqrcode).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(imgScanQr);
                Glide.with(getActivity()).load(R.drawable.ic_statusofrequestone).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(imgstatusRequest);
                Glide.with(getActivity()).load(R.drawable.ic_releasechild).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(imgReleseChild);
                viewScanQr.setVisibility(View.GONE);
                viewReleseChild.setVisibility(View.VISIBLE);
                viewstatusRequest.setVisibility(View.GONE);
            } else {
                // Only this branch hides the soft keyboard.
                View focusedView = getActivity().getCurrentFocus();
                if (focusedView != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                }
                // Scan QR and status request use different drawables here than in the first two
                // branches.
                Glide.with(getActivity()).load(R.drawable.ic_scanqrcodeone).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(imgScanQr);
                Glide.with(getActivity()).load(R.drawable.ic_statusofrequest).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(imgstatusRequest);
                Glide.with(getActivity()).load(R.drawable.ic_releasechild).thumbnail(0.5f).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(imgReleseChild);
                viewScanQr.setVisibility(View.VISIBLE);
                viewReleseChild.setVisibility(View.GONE);
                viewstatusRequest.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Created in onViewCreated on the main thread, so the runnable also runs on the main
        // thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The loader may have been replaced or its activity destroyed within the 200 ms.
                if (getActivity() == null) return;
                Home_Fragment home_fragment = new Home_Fragment();
                Bundle bundle = new Bundle();
                // The same code is forwarded so Home_Fragment receives the selection this loader
                // showed.
                bundle.putInt("code", code);
                home_fragment.setArguments(bundle);
                // Not added to the back stack, so Back does not return to this screen. It may run
                // after the activity saved its state; losing it then only brings this loader back.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, home_fragment).commitAllowingStateLoss();
            }
        }, 200);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
