/*
 * Settings screen that loads stored values into its input fields, checks what the user types when
 * a button is pressed, and writes accepted values back through SpUtils. Wall rows and columns,
 * server IP and port, and command delay are saved only when their buttons are pressed. The
 * splicing-mode checkbox and the controller-type spinner save on every change. Connect and
 * disconnect are not performed here; they are posted as DeviceEvent objects on the default
 * EventBus for a subscriber that handles the connection. The IP field is refilled from storage on
 * each resume, not in onCreate.
 */
package com.milelio.control;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.milelio.control.base.BaseActivity;
import com.milelio.control.cmd.Matrix;
import com.milelio.control.common.Actions;
import com.milelio.control.common.Configs;
import com.milelio.control.common.DeviceEvent;
import com.milelio.control.utils.NetworkUtils;
import com.milelio.control.utils.SpUtils;
import com.milelio.control.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置界面
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this activity in onCreate so the anonymous checkbox listener has a Context to hand to
     * SpUtils.
     */
    private Context mContext;
    // 返回
    private Button btnBack;

    // 拼接墙行数
    private final int MAX_NUM = Configs.MAX_ROW_COLUMN_COUNT;
    /**
     * Both bounds come from Configs and are shared by rows and columns; handleSetWall accepts a
     * value only when MIN_NUM <= value <= MAX_NUM, both ends inclusive.
     */
    private final int MIN_NUM = Configs.MIN_ROW_COLUMN_COUNT;
    private EditText etWallRow;
    // 拼接墙列数
    private EditText etWallColumn;
    // 设置拼接墙
    private Button btnSetWall;

    // 服务器 IP 地址
    private EditText etServerIp;
    // 服务器端口
    private EditText etServerPort;
    // Socket 连接
    private Button btnConnect;
    // Socket 断开
    private Button btnDisconnect;

    // 指令发送延时时间(单位：毫秒)
    private EditText etCmdDelay;
    private Button btnSaveCmdDelay;

    // 主控制器系列选择
    private Spinner spinnerMatrixType;
    /**
     * The order of items here defines the spinner positions that onItemSelected maps to matrix
     * types, so reordering entries changes which type each position saves.
     */
    private List<String> listMatrixType;

    // 智能连接按钮
    private Button btnSmartConfig;

    // 拼接墙模式 适配异型组合屏
    private CheckBox cbPinJieMatrix;

    private TextView tvSetServerTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        mContext = this;

        // 返回
        btnBack = findViewById(R.id.btn_settings_back);
        btnBack.setOnClickListener(this);

        // 拼接墙行数
        etWallRow = findViewById(R.id.et_set_wall_row_number);
        // Stored ints become text by concatenation with an empty string before being shown.
        etWallRow.setText("" + SpUtils.getWallRowNumberForSP(this));

        // 拼接墙列数
        etWallColumn = findViewById(R.id.et_set_wall_column_number);
        etWallColumn.setText("" + SpUtils.getWallColumnNumberForSP(this));

        // 设置拼接墙
        btnSetWall = findViewById(R.id.btn_set_wall);
        btnSetWall.setOnClickListener(this);

        // 服务器 IP 地址
        etServerIp = findViewById(R.id.et_set_server_ip);

        // 服务器端口
        etServerPort = findViewById(R.id.et_set_server_port);
        etServerPort.setText("" + SpUtils.getServerPortForSP(this));

        // Socket 连接
        btnConnect = findViewById(R.id.btn_set_server_connect);
        btnConnect.setOnClickListener(this);

        // Socket 断开
        btnDisconnect = findViewById(R.id.btn_set_server_disconnect);
        btnDisconnect.setOnClickListener(this);

        // 指令发送延时时间(单位：毫秒)
        etCmdDelay = findViewById(R.id.et_set_cmd_delay);
        etCmdDelay.setText("" + SpUtils.getCmdDelayTimeForSP(this));

        // 保存指令发送延时时间
        btnSaveCmdDelay = findViewById(R.id.btn_set_cmd_delay);
        btnSaveCmdDelay.setOnClickListener(this);

        // 拼接墙模式 适配异型组合屏
        cbPinJieMatrix = findViewById(R.id.cb_pinjie_matrix);
        // The checked state is restored before the listener is attached, so restoring it does not
        // trigger a write back to storage.
        cbPinJieMatrix.setChecked(SpUtils.getPinJieMatrixForSP(mContext));
        cbPinJieMatrix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Every toggle is saved immediately; this setting has no confirm button.
                SpUtils.setPinJieMatrixForSP(mContext, isChecked);
            }

        });

        // 服务器默认地址提示
        tvSetServerTitle = findViewById(R.id.tv_set_server_default_title);
        // The default address is put into text_j for display only. Connecting always uses the IP
        // field.
        String serverTitle = String.format(getResources().getString(R.string.text_j), Configs.DEFAULT_SERVER_IP);
        tvSetServerTitle.setText(serverTitle);

        // 初始化主控制器系列选择
        initViewMatrixType();

        // 智能连接按钮
        btnSmartConfig = findViewById(R.id.btn_set_smart_config);
        btnSmartConfig.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done in onResume rather than onCreate so the field shows the stored IP each time the
        // screen returns to the foreground, replacing any unsaved text typed before leaving.
        etServerIp.setText(SpUtils.getServerIpForSP(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed and does nothing, so leaving this screen goes through
        // btnBack; any other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == btnBack) {
            // Back opens HomeActivity and then finishes this screen, rather than simply returning
            // to whatever was below it.
            Intent intent = new Intent(SettingsActivity.this,
                    HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            this.finish();
        } else if (v == btnSetWall) {
            handleSetWall();
        } else if (v == btnConnect) {
            handleConnect();
        } else if (v == btnDisconnect) {
            handleDisconnect();
        } else if (v == btnSaveCmdDelay) {
            handleSaveCmdDelay();
        } else if (v == btnSmartConfig) {
            // Smart config opens EsptouchActivity without finishing this screen, so coming back
            // lands here and onResume reloads the IP field.
            Intent intent = new Intent(SettingsActivity.this,
                    EsptouchActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    // 设置拼接墙排列行数及列数
    private void handleSetWall() {

        String strRow = etWallRow.getText().toString();
        String strColumn = etWallColumn.getText().toString();

        // If either field is empty, the same input_a message used by the other handlers is shown
        // and nothing is saved.
        if (TextUtils.isEmpty(strRow) || TextUtils.isEmpty(strColumn)) {
            String show = getResources().getString(R.string.input_a);
            Utils.showToast(show);
        } else {
            int row = Integer.parseInt(strRow);
            int column = Integer.parseInt(strColumn);
            // Both values are checked before either is stored, so a bad column also stops the row
            // from being saved; input_b takes the minimum and maximum as its two format arguments.
            if ((row < MIN_NUM || row > MAX_NUM) || (column < MIN_NUM || column > MAX_NUM)) {
                String sFormat = getResources().getString(R.string.input_b);
                String sShow = String.format(sFormat, MIN_NUM, MAX_NUM);
                Utils.showToast(sShow);
            } else {
                SpUtils.setWallRowNumberForSP(this, row);
                SpUtils.setWallColumnNumberForSP(this, column);
                Utils.showToast(getResources().getString(R.string.do_succeed));
            }
        }

    }

    // 连接服务器
    private void handleConnect() {
        String ip = etServerIp.getText().toString();
        String strPort = etServerPort.getText().toString();

        if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(strPort)) {
            String show = getResources().getString(R.string.input_a);
            Utils.showToast(show);
        } else {
            // NetworkUtils.ipCheck decides whether the IP is valid; its result and the port range
            // are tested together, so a bad value in either gives one message.
            boolean isValidate = NetworkUtils.ipCheck(ip);
            // A port outside 1..65535, or too long to read as a number, is refused like a bad IP.
            int port = strPort.length() > 5 ? 0 : Integer.parseInt(strPort);
            // For example "8080" has four characters, parses to 8080 and passes; "70000" has five
            // characters, parses and fails the upper bound; "123456" has six characters, becomes 0
            // and fails the lower bound.
            if (isValidate && port >= 1 && port <= 65535) {
                // 保存 IP 地址
                SpUtils.setServerIpForSP(this, ip);

                // 保存服务器端口
                SpUtils.setServerPortForSP(this, port);

                // IP and port are stored before the event is posted, so the stored pair is current
                // when the CONNECT event goes out.
                EventBus.getDefault().post(new DeviceEvent(Actions.CONNECT));
            } else {
                // Same message as for empty input, so the user is not told whether the IP or the
                // port was refused.
                String show = getResources().getString(R.string.input_a);
                Utils.showToast(show);
            }
        }
    }

    // 断开服务器连接
    private void handleDisconnect() {
        // Only posts the DISCONNECT event; nothing is saved or changed here.
        EventBus.getDefault().post(new DeviceEvent(Actions.DISCONNECT));
    }

    // 保存指令发送延时时间
    private void handleSaveCmdDelay() {
        String strDelay = etCmdDelay.getText().toString();
        if (TextUtils.isEmpty(strDelay)) {
            String show = getResources().getString(R.string.input_a);
            Utils.showToast(show);
        } else {
            int delay = Integer.parseInt(strDelay);
            // The accepted delay is 0 to 500 milliseconds inclusive, written here rather than
            // taken from Configs; for example 600 shows input_b formatted with 0 and 500, while 0
            // is saved.
            if (delay < 0 || delay > 500) {
                String sFormat = getResources().getString(R.string.input_b);
                String sShow = String.format(sFormat, 0, 500);
                Utils.showToast(sShow);
            } else {
                SpUtils.setCmdDelayTimeForSP(this, delay);
                Utils.showToast(getResources().getString(R.string.do_succeed));
            }
        }
    }

    private void initViewMatrixType() {
        // Spinner
        spinnerMatrixType = findViewById(R.id.spinner_matrix_type);
        // 主控制器类型
        listMatrixType = new ArrayList<String>();
        listMatrixType.add("HDMI");
        listMatrixType.add("DVI");
        final ArrayAdapter<String> adapterMatrixType = new ArrayAdapter<String>(
                this, R.layout.my_spinner, listMatrixType);
        adapterMatrixType
                .setDropDownViewResource(android.R.layout.simple_list_item_checked);
        spinnerMatrixType.setAdapter(adapterMatrixType);
        spinnerMatrixType
                .setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view,
                                               int position, long id) {

                        // Starts as HDMI so that a position with no case falls through the default
                        // branch and saves HDMI.
                        int matrixType = Matrix.TYPE_HDMI;
                        switch (position) {
                            case 0:
                                matrixType = Matrix.TYPE_HDMI;
                                break;
                            case 1:
                                matrixType = Matrix.TYPE_DVI;
                                break;
                            case 2:
                                matrixType = Matrix.TYPE_MIX;
                                break;
                            default:
                                break;
                        }

                        // Written on every selection event, with no separate save button.
                        SpUtils.setMatrixTypeForSP(SettingsActivity.this,
                                matrixType);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });

        // 获取保存的本地配置中的主控制器类型
        int matrixType = SpUtils.getMatrixTypeForSP(this);
        int defaultSpinner = 0;
        switch (matrixType) {
            case Matrix.TYPE_HDMI:
                defaultSpinner = 0;
                break;
            case Matrix.TYPE_DVI:
                defaultSpinner = 1;
                break;
            case Matrix.TYPE_MIX:
                defaultSpinner = 2;
                break;
            default:
                break;
        }
        // The listener is attached before this call, so the selection applied here can come back
        // through onItemSelected and store the mapped type again.
        spinnerMatrixType.setSelection(defaultSpinner);
    }
}
