package com.milelio.control.utils;

import android.widget.Toast;

import com.milelio.control.base.App;

public class Utils {

    /**
     * Shows a short toast through the application context, so it can be called from any screen
     * or the service.
     */
    public static void showToast(String text) {
        Toast.makeText(App.getAndroidContext(), text, Toast.LENGTH_SHORT).show();
    }
}
