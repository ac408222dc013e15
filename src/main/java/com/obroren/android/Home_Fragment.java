/*
 * Fragment that only inflates home_fragment and reads none of its arguments, so the code it
 * receives changes nothing shown here.
 */
package com.obroren.android;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The screen CameraLoaderFragment hands over to, with the same "code" argument.
 */
public class Home_Fragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to parent
        // itself.
        return inflater.inflate(R.layout.home_fragment, parent, false);
    }
}
