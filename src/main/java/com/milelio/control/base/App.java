/*
 * Caches the application context and a DBManager instance from DBManager.getInstance in static
 * fields, then starts HomeService and keeps its start intent. That static intent also serves as a
 * running flag. onTerminate, onLowMemory and onTrimMemory stop the service and clear the intent,
 * and BaseActivity.onResume starts the service again whenever it finds the intent null. The static
 * getters return null until onCreate has run.
 */
package com.milelio.control.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.milelio.control.db.DBManager;
import com.milelio.control.services.HomeService;

public class App extends Application {
    private static final String TAG = App.class.getSimpleName();

    private static Context context;
    private static DBManager dbManager;

    /**
     * Starts false and changes only through setAndroidConnected; nothing in this class reads
     * network state itself.
     */
    private static boolean mConnected = false;

    private static Intent mHomeServiceIntent = null;

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");
        super.onCreate();

        context = getApplicationContext();
        dbManager = DBManager.getInstance(context);

        mHomeServiceIntent = new Intent(getAndroidContext(), HomeService.class);
        startService(mHomeServiceIntent);
    }

    public static Context getAndroidContext() {
        return context;
    }

    public static DBManager getAndroidDBManager() {
        return dbManager;
    }

    public static boolean getAndroidConnected() {
        return mConnected;
    }

    public static void setAndroidConnected(boolean connected) {
        mConnected = connected;
    }

    public static Intent getAndroidHomeServiceIntent() {
        return mHomeServiceIntent;
    }

    public static void setAndroidHomeServiceIntent(Intent intent) {
        mHomeServiceIntent = intent;
    }

    @Override
    public void onTerminate() {
        Log.d(TAG, "onTerminate");
        super.onTerminate();
        if (mHomeServiceIntent != null) {
            stopService(mHomeServiceIntent);
            mHomeServiceIntent = null;
        }
    }

    @Override
    public void onLowMemory() {
        Log.d(TAG, "onLowMemory");
        super.onLowMemory();
        if (mHomeServiceIntent != null) {
            stopService(mHomeServiceIntent);
            mHomeServiceIntent = null;
        }
    }

    @Override
    public void onTrimMemory(int level) {
        Log.d(TAG, "onTrimMemory");
        super.onTrimMemory(level);
        // Runs at every trim level because level is never checked; clearing the intent lets the
        // next resumed BaseActivity start the service again.
        if (mHomeServiceIntent != null) {
            stopService(mHomeServiceIntent);
            mHomeServiceIntent = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }
}
