/*
 * Ties two broadcast receivers to the resumed state: onResume registers them and onPause
 * unregisters them, so they listen only while the activity is in front. On resume it also restarts
 * HomeService when App holds no service intent, which happens after App's memory callbacks stopped
 * it, and stores the new intent back into App. A home-key or recent-apps reason from the home
 * receiver closes the activity, and any other reason is ignored.
 */
package com.milelio.control.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.milelio.control.common.Actions;
import com.milelio.control.common.HomeListenerReceiver;
import com.milelio.control.common.NetworkChangeReceiver;
import com.milelio.control.services.HomeService;

public class BaseActivity extends Activity {
	private static final String TAG = BaseActivity.class.getSimpleName();

	private HomeListenerReceiver mHomeReceiver = null;
	private NetworkChangeReceiver mNetworkChangeReceiver = null;

	private void registerHomeKeyReceiver(Context context) {
		// The null check makes a second call without an unregister a no-op, so the receiver is
		// never registered twice.
		if (mHomeReceiver == null) {
			mHomeReceiver = new HomeListenerReceiver();
			mHomeReceiver.setCallback(new HomeListenerReceiver.Callback() {
				@Override
				public void onAction(int action, int extra) {
					if (Actions.REASON_HOME == action) {
						finish();
					} else if (Actions.REASON_RECENT_APPS == action) {
						finish();
					}
				}
			});

			IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
			context.registerReceiver(mHomeReceiver, homeFilter);
		}
	}

	private void unregisterHomeKeyReceiver(Context context) {
		// Only a receiver that was registered is unregistered, and the field is cleared so the
		// next onResume creates and registers a fresh one.
		if (null != mHomeReceiver) {
			context.unregisterReceiver(mHomeReceiver);
			mHomeReceiver = null;
		}
	}

	private void registerNetworkChangeReceiver(Context context) {
		if (mNetworkChangeReceiver == null) {
			mNetworkChangeReceiver = new NetworkChangeReceiver();

			// One receiver hears the general connectivity change as well as both Wi-Fi
			// network-state and Wi-Fi enabled-state changes.
			IntentFilter mNetworkFilter = new IntentFilter();
			mNetworkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			mNetworkFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
			mNetworkFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
			context.registerReceiver(mNetworkChangeReceiver, mNetworkFilter);
		}
	}

	private void unregisterNetworkChangeReceiver(Context context) {
		if (null != mNetworkChangeReceiver) {
			context.unregisterReceiver(mNetworkChangeReceiver);
			mNetworkChangeReceiver = null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (App.getAndroidHomeServiceIntent() == null) {
			Intent homeServiceIntent = new Intent(App.getAndroidContext(), HomeService.class);
			startService(homeServiceIntent);

			App.setAndroidHomeServiceIntent(homeServiceIntent);
			Log.d(TAG, "start home service");
		}

		registerHomeKeyReceiver(this);
		registerNetworkChangeReceiver(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		unregisterHomeKeyReceiver(this);
		unregisterNetworkChangeReceiver(this);
	}
}
