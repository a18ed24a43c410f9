/*
 * Sends the phone's current Wi-Fi name, access point address and a typed password to a device
 * through EsptouchTask. When the device replies, it stores the device's IP address as the server
 * address in the settings. onCreate reads the SSID and BSSID once from the WifiManager. The
 * confirm click checks the password, disables the button and runs the blocking search on a new
 * thread. showResult then runs back on the main thread to re-enable the button and show the
 * outcome in a toast.
 */
package com.milelio.control;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.espressif.iot.esptouch.EsptouchResult;
import com.espressif.iot.esptouch.EsptouchTask;
import com.milelio.control.base.BaseActivity;
import com.milelio.control.utils.SpUtils;
import com.milelio.control.utils.Utils;

/**
 * 智能连接：把手机当前 Wi-Fi 的名称和密码发给设备，设备应答后保存其 IP 地址
 */
public class EsptouchActivity extends BaseActivity implements View.OnClickListener {

    private Button btnBack;
    private Button btnConfirm;
    private EditText etPassword;
    /**
     * Captured once in onCreate and reused by every search started from this screen.
     */
    private String mSsid;
    private String mBssid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_esptouch);

        btnBack = findViewById(R.id.btn_esptouch_back);
        btnBack.setOnClickListener(this);
        btnConfirm = findViewById(R.id.btn_esptouch_confirm);
        btnConfirm.setOnClickListener(this);
        etPassword = findViewById(R.id.et_esptouch_password);

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // The system quotes a readable SSID.
        mSsid = wifiInfo.getSSID().replace("\"", "");
        mBssid = wifiInfo.getBSSID();
        ((TextView) findViewById(R.id.tv_esptouch_ssid)).setText("Wi-Fi: " + mSsid);
    }

    @Override
    public void onClick(View v) {
        if (v == btnBack) {
            this.finish();
        } else if (v == btnConfirm) {
            final String password = etPassword.getText().toString();
            // An empty password stops here with a toast: no search starts and the button stays
            // enabled.
            if (TextUtils.isEmpty(password)) {
                Utils.showToast(getResources().getString(R.string.input_a));
                return;
            }
            // The search blocks while it waits for the device, so it runs off the main thread.
            btnConfirm.setEnabled(false);
            // Because the button was disabled just before, a second tap cannot start a parallel
            // search until showResult enables it again.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final EsptouchResult result = new EsptouchTask(mSsid, mBssid, password).executeForResult();
                    // View changes must happen on the main thread, so the result is handed back
                    // through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showResult(result);
                        }
                    });
                }
            }).start();
        }
    }

    private void showResult(EsptouchResult result) {
        // The button is re-enabled for both outcomes, so the user can retry after a failure.
        btnConfirm.setEnabled(true);
        if (result.isSuc()) {
            String ip = result.getInetAddress().getHostAddress();
            SpUtils.setServerIpForSP(this, ip);
            // The esptouch_ok string receives the IP through String.format, so it is expected to
            // hold one placeholder.
            Utils.showToast(String.format(getResources().getString(R.string.esptouch_ok), ip));
        } else {
            Utils.showToast(getResources().getString(R.string.esptouch_fail));
        }
    }
}
