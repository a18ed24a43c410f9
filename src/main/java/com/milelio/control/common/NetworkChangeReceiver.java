/*
 * Shows a toast each time a broadcast arrives while no network is connected; when a network is
 * available it does nothing.
 */
package com.milelio.control.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.milelio.control.R;
import com.milelio.control.utils.NetworkUtils;
import com.milelio.control.utils.Utils;

// 监听网络变化：网络断开时提示用户，HomeService 在无网络时不会连接
public class NetworkChangeReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Only the loss is reported; a network coming back produces no message.
        if (!NetworkUtils.isNetworkAvailable(context))
        {
            Utils.showToast(context.getResources().getString(R.string.network_unavailable));
        }
    }
}
