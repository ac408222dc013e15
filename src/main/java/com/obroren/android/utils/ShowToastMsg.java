/*
 * Static helpers that show messages, either as a short Toast or as a long Snackbar anchored to a
 * view with its message text set to white.
 */
package com.obroren.android.utils;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obroren.android.R;

public class ShowToastMsg
{
    public static void showToast(Context context, CharSequence message)
    {
        Toast.makeText(context, message,Toast.LENGTH_SHORT).show();
    }


    public static void showNoInternetSnackbar(View view)
    {
        Snackbar snackbar = Snackbar.make(view, "No Internet Connection", Snackbar.LENGTH_LONG);

        // Changing message text color
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }
    /**
     * Works like showNoInternetSnackbar but uses the caller's text; the action colour only matters
     * if an action is added, and this method never adds one.
     */
    public static void showSnackbar(View view, String message)
    {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);

        // Changing action button text color
        snackbar.setActionTextColor(Color.WHITE);

        // Changing message text color
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);

        snackbar.show();
    }

}
