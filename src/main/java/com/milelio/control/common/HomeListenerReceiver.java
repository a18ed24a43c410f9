/*
 * Turns system close-dialog broadcasts into callback actions. onReceive reads the reason extra and
 * forwards a home-key press as REASON_HOME and a recent-apps press as REASON_RECENT_APPS, both
 * with value 0, to the one callback set by setCallback. Lock, assist and unknown reasons, and any
 * other broadcast action, lead to no callback.
 */
package com.milelio.control.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

// 监听Home键和Recent App键
public class HomeListenerReceiver extends BroadcastReceiver
{
    private static final String TAG = HomeListenerReceiver.class.getSimpleName();

    private final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
    private final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private final String SYSTEM_DIALOG_REASON_LOCK = "lock";
    private final String SYSTEM_DIALOG_REASON_ASSIST = "assist";

    /**
     * A single listener: setCallback replaces it, and while it is null the home and recent-apps
     * events are dropped.
     */
    private Callback mCallback;

    public interface Callback
    {
        void onAction(int action, int value);
    }

    public void setCallback(Callback mCallback)
    {
        this.mCallback = mCallback;
    }

    @Override
    public void onReceive(Context mContext, Intent intent)
    {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
        {
            // The reason may be null; the constant-first equals calls then simply match nothing.
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            Log.i(TAG, "reason: " + reason);

            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason))
            {
                if (mCallback != null)
                {
                    mCallback.onAction(Actions.REASON_HOME, 0);
                }
            }
            else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason))
            {
                if (mCallback != null)
                {
                    mCallback.onAction(Actions.REASON_RECENT_APPS, 0);
                }
            }
            else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason))
            {
                // 锁屏时不处理
            }
            else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason))
            {
                Log.i(TAG, "assist");
            }
        }
    }
}
