package com.milelio.control.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Android 8.0 throws "Only fullscreen opaque activities can request orientation" for a
 * translucent or floating activity with a fixed orientation. These two calls work around it by
 * reflection; where they do not apply they do nothing, and they never throw.
 */
public class ActivityHook {
    private static final String TAG = ActivityHook.class.getSimpleName();

    /**
     * Before super.onCreate: on 8.0 only, a translucent or floating activity drops its fixed
     * orientation.
     */
    public static void hookOrientation(Activity activity) {
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            return;
        }
        try {
            TypedArray ta = activity.obtainStyledAttributes(new int[]{
                    android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
            boolean translucentOrFloating = ta.getBoolean(0, false) || ta.getBoolean(1, false);
            ta.recycle();
            if (translucentOrFloating) {
                Field field = Activity.class.getDeclaredField("mActivityInfo");
                field.setAccessible(true);
                ActivityInfo info = (ActivityInfo) field.get(activity);
                info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            }
        } catch (Throwable t) {
            Log.w(TAG, "hookOrientation: " + t);
        }
    }

    /**
     * After setContentView: makes the window opaque again through the hidden
     * Activity.convertFromTranslucent, where the platform has it.
     */
    public static void convertActivityFromTranslucent(Activity activity) {
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
        } catch (Throwable t) {
            Log.w(TAG, "convertActivityFromTranslucent: " + t);
        }
    }
}
