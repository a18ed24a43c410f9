/*
 * Serves as the main control screen: it shows a grid of wall panels and a single scrolling row of
 * 64 input channels, and sends commands built from the selections through CmdUtils. The user taps
 * panels to select a zone, picks a panel channel type and an input, then presses the splice
 * button. When a matrix is joined, matrix commands are sent ahead of the panel command. Connection
 * state arrives as DeviceEvent posts on a background thread and is handed to a main-thread Handler
 * for the icon change. onCreate builds the views before wiring listeners, the inputs and the wall,
 * and onResume reloads the stored selections and command delay from SpUtils.
 */
package com.milelio.control;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.milelio.control.base.App;
import com.milelio.control.base.BaseActivity;
import com.milelio.control.cmd.Cmd;
import com.milelio.control.cmd.PinJie;
import com.milelio.control.common.Actions;
import com.milelio.control.common.Configs;
import com.milelio.control.common.DeviceEvent;
import com.milelio.control.db.PlanTableManager;
import com.milelio.control.db.entity.PlanEntity;
import com.milelio.control.input.InputView;
import com.milelio.control.input.InputViewAdapter;
import com.milelio.control.utils.CmdUtils;
import com.milelio.control.utils.ScreenUtils;
import com.milelio.control.utils.SpUtils;
import com.milelio.control.utils.Utils;
import com.milelio.control.view.ChannelTypeDialog;
import com.milelio.control.view.EditDialog;
import com.milelio.control.view.MyDialog;
import com.milelio.control.view.PlanDialog;
import com.milelio.control.wall.PanelItem;
import com.milelio.control.wall.PanelView;
import com.milelio.control.wall.PanelViewAdapter;
import com.milelio.control.wall.PanelWall;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Handles every button click itself through onClick, which compares the clicked view against each
 * button field in turn.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = HomeActivity.class.getSimpleName();

    /**
     * Sets how many input views initInputs creates; they are shown as channels 1 to 64.
     */
    private final int MAX_INPUT_COUNT = 64;
    /**
     * Sets how long, in milliseconds (3000), the extra buttons stay visible before
     * MSG_HIDE_MORE_BUTTONS hides them again.
     */
    private final int SHOW_MORE_BUTTONS_TIME = 1000 * 3;
    /**
     * Counts down back-key presses: at 2 a press only shows a toast, at 1 it opens the exit
     * dialog, and choosing Cancel in that dialog sets it back to 2.
     */
    private int mClickBackMaxCount = 2;
    private Button mBtnPowerOn, mBtnPowerOff, mBtnSettingsOrMore, mBtnPlan, mBtnWallAddress, mBtnVirtualRemote,
            mBtnChannel, mBtnSingleDisplay, mBtnPinJie, mBtnImageRotate, mBtnConnect, mBtnIrSave, mBtnVoice;
    private LinearLayout llZoneThree;
    private GridView mGvPanelWall, mGvInput;
    /**
     * mInputChannelSelected holds a 1-based input number (list position + 1), and
     * mPanelChannelSelected holds one of the PinJie channel constants, or -1 when none is chosen;
     * onResume reloads both from SpUtils.
     */
    private int mInputChannelSelected = -1, mPanelChannelSelected = -1;

    private InputViewAdapter mInputAdapter;
    private List<InputView> mInputListData;
    private PanelWall mPanelWall;
    private PanelViewAdapter mPanelWallAdapter;

    private PlanDialog mPlanDialog;
    private boolean isConnected = false, isMatrixJoin = false;
    /**
     * Per-command delay loaded in onResume; it is passed to the matrix sends and also sets the
     * minimum gap between splice presses.
     */
    private long mCmdDelayMs = 0L;
    /**
     * Time of the last splice press, stored even when that press was rejected.
     */
    private long mLastClickTime = 0L;
    /**
     * Mirrors whether the extra buttons are showing, and decides what the settings/more button
     * does on its next tap.
     */
    private boolean showMoreBtn = false;

    private static final int MSG_UPDATE_STATUS_CONNECTED = 1;
    private static final int MSG_HIDE_MORE_BUTTONS = 2;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_STATUS_CONNECTED:
                    // Only SUCCEED and FAILURE change the state; any other value leaves both the
                    // icon and isConnected as they were.
                    int value = msg.arg1;
                    if (value == Actions.Values.FAILURE) {
                        mBtnConnect.setBackgroundResource(R.mipmap.disconnected);
                        isConnected = false;
                    } else if (value == Actions.Values.SUCCEED) {
                        mBtnConnect.setBackgroundResource(R.mipmap.connected);
                        isConnected = true;
                    }
                    break;
                // Fires 3 s after the more or plan button is pressed, so it closes any open plan
                // dialog and drops the reference, which makes showPlanDialog build a new one next
                // time.
                case MSG_HIDE_MORE_BUTTONS:
                    if (mPlanDialog != null) {
                        mPlanDialog.dismiss();
                        mPlanDialog = null;
                    }
                    showMoreButtons(false);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        initView();
        initListener();
        initInputs();
        initPanelsWall();

        // views
        llZoneThree = findViewById(R.id.ll_home_zones_three);
        // data
        isMatrixJoin = SpUtils.getPinJieMatrixForSP(this);
        if (isMatrixJoin) {
            llZoneThree.setVisibility(View.VISIBLE);
        } else {
            llZoneThree.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registration is paired with the unregister in onPause, so device events are only
        // received while the activity is in the foreground.
        EventBus.getDefault().register(this);
        mPanelChannelSelected = SpUtils.getPanelChannelForSP(this);
        mInputChannelSelected = SpUtils.getInputChannelForSP(this);
        mCmdDelayMs = SpUtils.getCmdDelayTimeForSP(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on a background thread, so it must not touch views. It forwards the connection status
     * value in arg1 to mHandler.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDeviceEvent(DeviceEvent event) {
        if (event != null) {
            int action = event.getAction();
            int value = event.getValue();
            Log.d(TAG, "Action = " + action);
            switch (action) {
                // connection status changed
                case Actions.STATUS_CONNECTED:
                    Log.d(TAG, "value = " + value);
                    Message msg = new Message();
                    msg.what = MSG_UPDATE_STATUS_CONNECTED;
                    msg.arg1 = value;
                    mHandler.sendMessage(msg);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mInputListData != null) {
            mInputListData.clear();
            mInputListData = null;
        }
        // PanelWall is released and both the list and the handler are nulled. Pending hide and
        // status messages are removed first so they cannot run after teardown.
        if (mPanelWall != null) {
            mPanelWall.release();
            mPanelWall = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mClickBackMaxCount == 1) {
                showAppExitDialog();
            } else {
                Utils.showToast(getResources().getString(R.string.app_exit_info_a));
            }
            mClickBackMaxCount--;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    @Override
    public void onClick(View view) {
        // The first tap reveals the plan, wall address and virtual remote buttons and restarts the
        // 3 s hide timer. A second tap while they show opens Settings and finishes this activity.
        if (view == mBtnSettingsOrMore) {
            if (showMoreBtn) {
                Intent intent = new Intent(HomeActivity.this, SettingsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                showMoreButtons(false);
                finish();
            } else {
                showMoreButtons(true);
                mHandler.removeMessages(MSG_HIDE_MORE_BUTTONS);
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_MORE_BUTTONS, SHOW_MORE_BUTTONS_TIME);
            }
        } else if (view == mBtnChannel) {
            showChannelDialog();
        } else if (view == mBtnPlan) {
            // Pressing plan restarts the hide timer, so the plan dialog and extra buttons close 3
            // s after this press unless the user acts.
            mHandler.removeMessages(MSG_HIDE_MORE_BUTTONS);
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_MORE_BUTTONS, SHOW_MORE_BUTTONS_TIME);
            showPlanDialog();
        } else if (view == mBtnVirtualRemote) {
            Intent intent = new Intent(HomeActivity.this, VirtualRemoteActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // getCmdAddr returns a start and end address for the selected zone, passed on as the
            // two extras.
            int addr[] = mPanelWall.getCmdAddr();
            intent.putExtra(Configs.EXTRA_KEY_INT_ADDR_START, addr[0]);
            intent.putExtra(Configs.EXTRA_KEY_INT_ADDR_END, addr[1]);
            startActivity(intent);
            showMoreButtons(false);
        } else if (view == mBtnPinJie) {
            // Enforces a gap of selected panel count times mCmdDelayMs between presses. With 4
            // panels and 200 ms, a press less than 800 ms after the previous one only shows the
            // wait toast. The timestamp is updated either way, so rapid repeated taps keep pushing
            // the window out.
            long curClickTime = System.currentTimeMillis();
            long minClickDelayTime = mPanelWall.getSelectedPanelCount() * mCmdDelayMs;
            if ((curClickTime - mLastClickTime) >= minClickDelayTime) {
                if (isConnected) {
                    handlePinJie();
                } else {
                    Utils.showToast(getResources().getString(R.string.cmd_send_error_a));
                }
            } else {
                Utils.showToast(getResources().getString(R.string.sending_cmd_and_wait));
            }
            mLastClickTime = curClickTime;
        } else if (view == mBtnPowerOn) {
            CmdUtils.sendCommandAllPanelsForPinJie(Cmd.CMD_POWER_ON);
        } else if (view == mBtnPowerOff) {
            CmdUtils.sendCommandAllPanelsForPinJie(Cmd.CMD_POWER_OFF);
        } else if (view == mBtnSingleDisplay) {
            // A negative channel means no panel channel type is set for the selected zone, so
            // nothing is sent.
            int channel = mPanelWall.getSelectPanelChannel();
            if (channel >= 0) {
                CmdUtils.sendCommandForPinJie(Cmd.CMD_SINGLE_DISPLAY, mPanelWall.getCmdAddr(), channel);
            } else {
                Utils.showToast(getResources().getString(R.string.panel_channel_info_a));
            }
        } else if (view == mBtnWallAddress) {
            showMoreButtons(false);
            Intent intent = new Intent(HomeActivity.this, WallAddressPinJieActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (view == mBtnImageRotate) {
            Intent intent = new Intent(HomeActivity.this, ImageRotateActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (view == mBtnConnect) {
            // Flips the local flag at once and posts a request event. The icon itself changes only
            // when a STATUS_CONNECTED event reaches onDeviceEvent.
            if (isConnected) {
                isConnected = false;
                EventBus.getDefault().post(new DeviceEvent(Actions.DISCONNECT));
            } else {
                isConnected = true;
                EventBus.getDefault().post(new DeviceEvent(Actions.CONNECT));
            }
        } else if (view == mBtnVoice) {
            Utils.showToast(getResources().getString(R.string.wait_develop));
        } else if (view == mBtnIrSave) {
            // Sent with 0 as its argument through the special send path, not tied to any selected
            // zone.
            CmdUtils.sendCommandSpecialForPinJie(Cmd.CMD_SAVE, 0);
        }
    }

    private void initView() {
        mBtnPowerOn = findViewById(R.id.btn_zones_one_left_1);
        mBtnPowerOff = findViewById(R.id.btn_zones_one_left_2);
        mBtnSettingsOrMore = findViewById(R.id.btn_zones_one_left_3);
        mBtnPlan = findViewById(R.id.btn_zones_one_left_4);
        mBtnWallAddress = findViewById(R.id.btn_zones_one_left_5);
        mBtnVirtualRemote = findViewById(R.id.btn_zones_one_left_6);
        mBtnChannel = findViewById(R.id.btn_zones_one_right_1);
        mBtnSingleDisplay = findViewById(R.id.btn_zones_one_right_2);
        mBtnPinJie = findViewById(R.id.btn_zones_one_right_3);
        mBtnImageRotate = findViewById(R.id.btn_zones_one_right_5);

        mGvPanelWall = findViewById(R.id.gv_panels_wall);
        mGvInput = findViewById(R.id.gv_zones_three);

        mBtnIrSave = findViewById(R.id.btn_zones_two_left_1);
        mBtnConnect = findViewById(R.id.btn_zones_two_right_1);
        // The initial icon comes from the app-wide connection flag. Later changes come only
        // through MSG_UPDATE_STATUS_CONNECTED or the connect button.
        isConnected = App.getAndroidConnected();
        if (isConnected) {
            mBtnConnect.setBackgroundResource(R.mipmap.connected);
        } else {
            mBtnConnect.setBackgroundResource(R.mipmap.disconnected);
        }

        mBtnVoice = findViewById(R.id.btn_zones_two_right_2);

        // Starts with the extra buttons INVISIBLE rather than GONE, so the left column keeps its
        // layout when they appear.
        showMoreButtons(false);
    }

    private void initListener() {
        mBtnSettingsOrMore.setOnClickListener(this);
        mBtnChannel.setOnClickListener(this);
        mBtnPlan.setOnClickListener(this);
        mBtnVirtualRemote.setOnClickListener(this);
        mBtnPinJie.setOnClickListener(this);
        mBtnPowerOn.setOnClickListener(this);
        mBtnPowerOff.setOnClickListener(this);
        mBtnSingleDisplay.setOnClickListener(this);
        mBtnWallAddress.setOnClickListener(this);
        mBtnImageRotate.setOnClickListener(this);
        mBtnConnect.setOnClickListener(this);
        mBtnIrSave.setOnClickListener(this);
        mBtnVoice.setOnClickListener(this);
    }

    /**
     * Builds all 64 input views and lays them out as one row by making the grid as wide as all
     * items together. For example, items of 80 px with 10 px spacing give 64 * 90 = 5760 px. A
     * missing stored name falls back to the input channel label plus the 1-based number.
     */
    private void initInputs() {
        mInputListData = new ArrayList<>();
        int i = 0;
        while (i < MAX_INPUT_COUNT) {
            InputView iv = new InputView(HomeActivity.this);
            int ch = i + 1;
            // Names are stored under the 0-based index as a string key, the same key
            // showInputChannelRenameDialog writes.
            String name = SpUtils.getInputChannelNameForSP(HomeActivity.this, String.valueOf(i));
            if (name == null) {
                name = getResources().getString(R.string.input_channel) + " " + ch;
            }
            iv.setName(name);
            mInputListData.add(iv);
            i++;
        }
        int itemWidth = ScreenUtils.dip2px(HomeActivity.this,
                getResources().getInteger(R.integer.input_view_width));
        int itemPaddingH = ScreenUtils.dip2px(HomeActivity.this,
                getResources().getInteger(R.integer.input_view_margin));
        int size = mInputListData.size();
        int gridviewWidth = size * (itemWidth + itemPaddingH);
        LinearLayout.LayoutParams params
                = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        mGvInput.setLayoutParams(params);
        mGvInput.setColumnWidth(itemWidth);
        mGvInput.setHorizontalSpacing(itemPaddingH);
        mGvInput.setStretchMode(GridView.NO_STRETCH);
        mGvInput.setNumColumns(size);
        mInputAdapter = new InputViewAdapter(HomeActivity.this, mInputListData);
        mGvInput.setAdapter(mInputAdapter);
        mGvInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Repaints every item so exactly one, the tapped position, is red and the rest are
                // white.
                if (mInputListData != null) {
                    for (int idx = 0; idx < mInputListData.size(); idx++) {
                        int color = Color.WHITE;
                        if (position == idx) {
                            color = Color.RED;
                        }
                        mInputListData.get(idx).setTextColor(color);
                    }
                }

                // Converts the 0-based grid position to the 1-based channel used by the wall, the
                // matrix sends and SpUtils. Position 0 becomes input 1.
                mInputChannelSelected = position + 1;
                mPanelWall.setSelectZoneInputChannel(mInputChannelSelected);
                mPanelWall.showSelectZoneInfo(isMatrixJoin);
                SpUtils.setInputChannelForSP(HomeActivity.this, mInputChannelSelected);
            }
        });
        mGvInput.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                showInputChannelRenameDialog(position);
                return true;
            }
        });
        // show default selected input
        int defaultInputChannel = SpUtils.getInputChannelForSP(HomeActivity.this);
        // Assumes the stored channel is 1 to 64. A stored 1 highlights list index 0.
        mInputListData.get(defaultInputChannel - 1).setTextColor(Color.RED);
    }

    private void initPanelsWall() {
        if (mGvPanelWall != null) {
            // The wall object and adapter are created only once, while the item list is cleared
            // and refilled each time, so a repeat call does not pile up duplicate panels.
            if (mPanelWall == null) {
                mPanelWall = new PanelWall(HomeActivity.this);
            }
            mPanelWall.clearPanelItemList();
            int index = 0;
            // Adds items row by row, so index = row * columnCount + column. On a 3-row by 4-column
            // wall, row 1 column 2 gets index 6, the 0-based value that handlePinJie later turns
            // into output 7.
            for (int row = 0; row < mPanelWall.getRowCount(); row++) {
                for (int column = 0; column < mPanelWall.getColumnCount(); column++) {
                    PanelView view = new PanelView(HomeActivity.this);
                    PanelItem item = new PanelItem(view, index, row, column);
                    mPanelWall.addPanelItem(item);
                    index++;
                }
            }
            if (mPanelWallAdapter == null) {
                mPanelWallAdapter = new PanelViewAdapter(HomeActivity.this,
                        mPanelWall.getPanelItemList(), mGvPanelWall, mPanelWall.getRowCount());
            }
            mGvPanelWall.setNumColumns(mPanelWall.getColumnCount());
            mGvPanelWall.setAdapter(mPanelWallAdapter);
            mGvPanelWall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // A tap on a panel changes the selected zone, then reapplies the current panel
                    // channel and input to that zone before redrawing its info.
                    mPanelWall.selectPanelZone(position);
                    mPanelWall.setSelectZonePanelChannel(mPanelChannelSelected);
                    mPanelWall.setSelectZoneInputChannel(mInputChannelSelected);
                    mPanelWall.showSelectZoneInfo(isMatrixJoin);
                }
            });
        }
    }

    private void showAppExitDialog() {
        MyDialog dialog = new MyDialog(HomeActivity.this);
        dialog.setTitle(getResources().getString(R.string.warn));
        dialog.setContent(getResources().getString(R.string.app_exit_info));
        dialog.setYesOnclickListener(getResources().getString(R.string.sure), new MyDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String content) {
                finish();
            }
        });
        dialog.setNoOnclickListener(getResources().getString(R.string.cancel), new MyDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                // Resetting the count makes the next back press show the toast again instead of
                // reopening the dialog.
                mClickBackMaxCount = 2;
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    private void showChannelDialog() {
        int xy[] = new int[2];
        mBtnChannel.getLocationOnScreen(xy);
        ChannelTypeDialog dialog = new ChannelTypeDialog(HomeActivity.this, R.style.ChannelTypeDialog);
        Window win = dialog.getWindow();
        if (win != null) {
            // With END gravity, x is measured from the right edge of the screen, and y lines the
            // dialog up with the top of the channel button.
            win.setGravity(Gravity.END | Gravity.TOP);
            WindowManager.LayoutParams params =  win.getAttributes();
            params.x = mBtnChannel.getWidth() + (mBtnPlan.getHeight() / 2);
            params.y = xy[1];
            win.setAttributes(params);
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnItemClickListener(new ChannelTypeDialog.OnItemClickListener() {
            @Override
            public void onClick(int which) {
                Log.d(TAG, "channel type = " + which);
                int panelChannel = -1;
                // Menu items 1 to 4 map to VGA, HDMI, DVI and DP, and any other value leaves -1.
                switch (which) {
                    case 1:
                        panelChannel = PinJie.VGA;
                        break;
                    case 2:
                        panelChannel = PinJie.HDMI;
                        break;
                    case 3:
                        panelChannel = PinJie.DVI;
                        break;
                    case 4:
                        panelChannel = PinJie.DP;
                        break;
                    default:
                        break;
                }
                // The choice is stored and applied only when at least one panel is selected.
                // Otherwise it is dropped with a toast.
                if (mPanelWall.getSelectedPanelCount() > 0) {
                    mPanelChannelSelected = panelChannel;
                    SpUtils.setPanelChannelForSP(HomeActivity.this, mPanelChannelSelected);
                    mPanelWall.setSelectZonePanelChannel(mPanelChannelSelected);
                    mPanelWall.showSelectZoneInfo(isMatrixJoin);
                } else {
                    Utils.showToast(getResources().getString(R.string.un_selected_panel));
                    return;
                }
            }
        });
        dialog.show();
    }

    private void showPlanDialog() {
        int[] xy = new int[2];
        mBtnPlan.getLocationOnScreen(xy);
        // The dialog is reused until the hide message dismisses it and clears the field. The click
        // listener is set again on every show.
        if (mPlanDialog == null) {
            mPlanDialog = new PlanDialog(HomeActivity.this, R.style.ChannelTypeDialog);
        }
        Window win = mPlanDialog.getWindow();
        if (win != null) {
            win.setGravity(Gravity.START | Gravity.TOP);
            WindowManager.LayoutParams params =  win.getAttributes();
            params.x = xy[0] + mBtnPlan.getWidth() + (mBtnPlan.getHeight() / 4);
            params.y = xy[1];
            win.setAttributes(params);
        }
        mPlanDialog.setCanceledOnTouchOutside(true);
        mPlanDialog.setOnItemClickListener(new PlanDialog.OnItemClickListener() {
            @Override
            public void onClick(int which) {
                // Item 1 saves the current layout as a plan and item 2 opens the plan list. Saving
                // needs a connection and a free slot: with PLAN_MAX_COUNT of 8, a table of 8 plans
                // passes the first check but fails count + 1 > 8, so saving happens only when
                // fewer than the maximum exist.
                if (which == 1) {
                    if (PlanTableManager.size() <= Configs.PLAN_MAX_COUNT) {
                        if (isConnected) {
                            int count = PlanTableManager.size();
                            if ((count + 1) > Configs.PLAN_MAX_COUNT) {
                                Utils.showToast(getResources().getString(R.string.plan_counts_are_max));
                            } else {
                                showSavePlanDialog();
                            }
                        } else {
                            Utils.showToast(getResources().getString(R.string.cmd_send_error_a));
                        }
                    } else {
                        Utils.showToast(getResources().getString(R.string.plan_counts_are_max));
                    }
                } else if (which == 2) {
                    Intent intent = new Intent(HomeActivity.this, PlanActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    showMoreButtons(false);
                }
            }
        });
        mPlanDialog.show();
    }

    /**
     * Sends the splice for the selected zone. The matrix commands, when used, are queued with the
     * command delay before the panel command is sent.
     */
    private void handlePinJie() {
        int channel = mPanelWall.getSelectPanelChannel();
        if (channel >= 0) {
            // 如果拼接矩阵接入，发送切换指令给矩阵
            if (SpUtils.getPinJieMatrixForSP(this)) {
                int cmd;
                int matrix_type = SpUtils.getMatrixTypeForSP(HomeActivity.this);
                int input = mInputChannelSelected;
                int size = mPanelWall.getSelectedPanelIndexList().size();
                // With one selected panel only the END command is sent. With none, no matrix
                // command goes out, but the panel splice command below is still sent.
                if (size == 1) {
                    cmd = Cmd.CMD_MATRIX_SYNC_PANEL_SPLICE_END;
                    int output = mPanelWall.getSelectedPanelIndexList().get(0) + 1;
                    CmdUtils.sendCommandDelayForMatrix(cmd, matrix_type, 0,
                            input, output, mCmdDelayMs);
                } else if (size > 1) {
                    cmd = Cmd.CMD_MATRIX_SYNC_PANEL_SPLICE;
                    // With a matrix joined, every selected panel but the last gets matrix command
                    // SYNC_PANEL_SPLICE and the last gets SYNC_PANEL_SPLICE_END. Outputs are
                    // 1-based panel indexes: for selected indexes [0, 1, 4], outputs 1 and 2 get
                    // the first and output 5 gets the second.
                    for (int i = 0; i < (size - 1); i++) {
                        int output = mPanelWall.getSelectedPanelIndexList().get(i) + 1;
                        CmdUtils.sendCommandDelayForMatrix(cmd, matrix_type, 0,
                                input, output, mCmdDelayMs);
                    }
                    cmd = Cmd.CMD_MATRIX_SYNC_PANEL_SPLICE_END;
                    int output = mPanelWall.getSelectedPanelIndexList().get(size - 1) + 1;
                    CmdUtils.sendCommandDelayForMatrix(cmd, matrix_type, 0,
                            input, output, mCmdDelayMs);
                }
            }
            // Sent in both cases, with the zone's address range and the selected panel channel.
            CmdUtils.sendCommandForPinJie(Cmd.CMD_PIN_JIE, mPanelWall.getCmdAddr(), channel);
        } else {
            Utils.showToast(getResources().getString(R.string.panel_channel_info_a));
        }
    }

    /**
     * Offers the lowest free plan id from 1 to PLAN_MAX_COUNT as the default name. If ids 1 and 2
     * exist and 3 is free, the text reads the plan label followed by 3. If no slot is free, id
     * stays 1.
     */
    public void showSavePlanDialog() {
        int planId = 1;
        for (int i = 1; i <= Configs.PLAN_MAX_COUNT; i++) {
            PlanEntity pe = PlanTableManager.query(i);
            if (pe == null) {
                planId = i;
                break;
            }
        }
        EditDialog editDialog = new EditDialog(HomeActivity.this);
        editDialog.setTitle(getResources().getString(R.string.plan_save));
        editDialog.setContent(getResources().getString(R.string.plan) + planId);
        editDialog.setYesOnclickListener(getResources().getString(R.string.sure),
                new EditDialog.onYesOnclickListener() {
            @Override
            public void onYesClick(String content) {
                if (!TextUtils.isEmpty(content)) {
                    // The free id is looked up again on confirm instead of reusing planId, so the
                    // entity gets whichever slot is free at that moment.
                    int id = 1;
                    for (int i = 1; i <= Configs.PLAN_MAX_COUNT; i++) {
                        PlanEntity pe = PlanTableManager.query(i);
                        if (pe == null) {
                            id = i;
                            break;
                        }
                    }
                    PlanEntity entity = new PlanEntity(id, content);
                    PlanTableManager.insert(entity);
                    // 如果拼接矩阵接入，发送保存指令给矩阵
                    if (isMatrixJoin) {
                        int matrix_type = SpUtils.getMatrixTypeForSP(HomeActivity.this);
                        // The plan id goes in the input argument of the matrix save, with 0 as the
                        // output.
                        CmdUtils.sendCommandDelayForMatrix(Cmd.CMD_MATRIX_MODEL_SAVE, matrix_type,
                                0, id, 0, mCmdDelayMs);
                    }
                    // The same id is sent to all panels so the matrix and the panels store the
                    // plan under one number.
                    CmdUtils.sendCommandAllPanelsForPinJie(Cmd.CMD_MODEL_SAVE, id);
                    Utils.showToast(getResources().getString(R.string.do_succeed));
                } else {
                    Utils.showToast(getResources().getString(R.string.input_a));
                }
            }
        });
        editDialog.setNoOnclickListener(getResources().getString(R.string.cancel),
                new EditDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {

            }
        });
        editDialog.show();
    }

    /**
     * Switches the settings/more button label between config and more and shows or hides the three
     * extra buttons. showMoreBtn then decides whether the next tap opens Settings.
     */
    private void showMoreButtons(boolean show) {
        if (show) {
            mBtnSettingsOrMore.setText(getResources().getString(R.string.config));
            mBtnPlan.setVisibility(View.VISIBLE);
            mBtnWallAddress.setVisibility(View.VISIBLE);
            mBtnVirtualRemote.setVisibility(View.VISIBLE);
        } else {
            mBtnSettingsOrMore.setText(getResources().getString(R.string.more));
            mBtnPlan.setVisibility(View.INVISIBLE);
            mBtnWallAddress.setVisibility(View.INVISIBLE);
            mBtnVirtualRemote.setVisibility(View.INVISIBLE);
        }
        showMoreBtn = show;
    }

    /**
     * Long-pressing an input opens this dialog prefilled with the current name. A non-empty result
     * is saved under the 0-based position key and shown at once, and an empty result is rejected
     * with a toast.
     */
    private void showInputChannelRenameDialog(final int position) {
        if (mInputListData != null) {
            EditDialog editDialog = new EditDialog(HomeActivity.this);
            editDialog.setTitle(getResources().getString(R.string.rename));
            editDialog.setContent(mInputListData.get(position).getName());
            editDialog.setYesOnclickListener(getResources().getString(R.string.sure),
                    new EditDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick(String content) {
                            if (TextUtils.isEmpty(content)) {
                                Utils.showToast(getResources().getString(R.string.input_a));
                            } else {
                                SpUtils.setInputChannelNameForSP(HomeActivity.this, String.valueOf(position), content);
                                mInputListData.get(position).showName(content);
                            }
                        }
                    });
            editDialog.setNoOnclickListener(getResources().getString(R.string.cancel),
                    new EditDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {

                        }
                    });
            editDialog.show();
        }
    }
}
