/*
 * Remote-control screen in which each button sends one IR command code through
 * CmdUtils.sendCommandForIr. The start and end addresses passed in the launching Intent are read
 * once in onCreate and kept in mAddrs. Only the on-screen back button closes the screen, because
 * the hardware back key is consumed.
 */
package com.milelio.control;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.milelio.control.base.BaseActivity;
import com.milelio.control.cmd.Cmd;
import com.milelio.control.common.Configs;
import com.milelio.control.utils.CmdUtils;

/**
 * 虚显遥控器界面
 */
public class VirtualRemoteActivity extends BaseActivity implements
        View.OnClickListener {

    private Button btnBack;

    /**
     * Menu and navigation keys; in onClick each one is matched by identity and sends its own Cmd
     * IR constant.
     */
    private Button btnMute;
    private Button btnSource;
    private Button btnMenu;
    private Button btnExit;

    private Button btnSure;
    private Button btnUp;
    private Button btnDown;
    private Button btnLeft;
    private Button btnRight;

    private Button btnVolDown;
    private Button btnVolUp;

    // 快退
    private Button btnMediaRewind;
    // 快进
    private Button btnMediaFastForward;
    // 上一页
    private Button btnMediaPrevious;
    // 下一页
    private Button btnMediaNext;
    // 播放
    private Button btnMediaPlay;
    // 暂停
    private Button btnMediaPause;
    // 停止
    private Button btnMediaStop;

    // 虚显遥控器地址数组(起始地址, 结束地址)
    private int[] mAddrs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_remote);

        // Both addresses default to 0 when the extras are absent.
        int addrStart = getIntent().getIntExtra(Configs.EXTRA_KEY_INT_ADDR_START, 0);
        int addrEnd = getIntent().getIntExtra(Configs.EXTRA_KEY_INT_ADDR_END, 0);
        // Index 0 holds the start address and index 1 the end address; for example extras 5 and 9
        // give {5, 9}, and missing extras give {0, 0}.
        mAddrs = new int[]{0, 0};
        mAddrs[0] = addrStart;
        mAddrs[1] = addrEnd;

        btnBack = findViewById(R.id.btn_virtual_remote_back);
        // Every button registers this activity as its listener, so all clicks on the screen go
        // through the single onClick below.
        btnBack.setOnClickListener(this);

        btnMute = findViewById(R.id.btn_ir_mute);
        btnMute.setOnClickListener(this);

        btnSource = findViewById(R.id.btn_ir_source);
        btnSource.setOnClickListener(this);

        btnMenu = findViewById(R.id.btn_ir_menu);
        btnMenu.setOnClickListener(this);

        btnExit = findViewById(R.id.btn_ir_exit);
        btnExit.setOnClickListener(this);

        btnSure = findViewById(R.id.btn_ir_sure);
        btnSure.setOnClickListener(this);

        btnUp = findViewById(R.id.btn_ir_up);
        btnUp.setOnClickListener(this);

        btnDown = findViewById(R.id.btn_ir_down);
        btnDown.setOnClickListener(this);

        btnLeft = findViewById(R.id.btn_ir_left);
        btnLeft.setOnClickListener(this);

        btnRight = findViewById(R.id.btn_ir_right);
        btnRight.setOnClickListener(this);

        btnVolDown = findViewById(R.id.btn_ir_volume_down);
        btnVolDown.setOnClickListener(this);

        btnVolUp = findViewById(R.id.btn_ir_volume_up);
        btnVolUp.setOnClickListener(this);

        // 快退键
        btnMediaRewind = findViewById(R.id.btn_ir_media_rewind);
        // The media keys follow the same pattern as the navigation keys: look up the view, then
        // register this activity as the click listener.
        btnMediaRewind.setOnClickListener(this);

        // 快进键
        btnMediaFastForward = findViewById(R.id.btn_ir_media_fast_forward);
        btnMediaFastForward.setOnClickListener(this);

        // 暂停键
        btnMediaPause = findViewById(R.id.btn_ir_media_pause);
        btnMediaPause.setOnClickListener(this);

        // 播放键
        btnMediaPlay = findViewById(R.id.btn_ir_media_play);
        btnMediaPlay.setOnClickListener(this);

        // 停止键
        btnMediaStop = findViewById(R.id.btn_ir_media_stop);
        btnMediaStop.setOnClickListener(this);

        // 上一页键
        btnMediaPrevious = findViewById(R.id.btn_ir_media_previous);
        btnMediaPrevious.setOnClickListener(this);

        // 下一页键
        btnMediaNext = findViewById(R.id.btn_ir_media_next);
        btnMediaNext.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true with no action swallows the hardware back key; every other key falls
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is compared by reference with each stored button, so a button matches
        // only if it was assigned in onCreate; back finishes this screen and returns to the
        // previous one in the task.
        if (v == btnBack) {
            this.finish();
        } else if (v == btnMute) {
            // Each branch passes a single Cmd constant, and the key pressed is the only thing that
            // varies between calls.
            CmdUtils.sendCommandForIr(Cmd.CMD_IR_MUTE);
        } else if (v == btnSource) {
            CmdUtils.sendCommandForIr(Cmd.CMD_IR_SOURCE);
        } else if (v == btnMenu) {
            CmdUtils.sendCommandForIr(Cmd.CMD_IR_MENU);
        } else if (v == btnSure) {
            CmdUtils.sendCommandForIr(Cmd.CMD_IR_ENTER);
        } else if (v == btnUp) {
            CmdUtils.sendCommandForIr(Cmd.CMD_IR_UP);
        } else if (v == btnDown) {
            CmdUtils.sendCommandForIr(Cmd.CMD_IR_DOWN);
        } else if (v == btnLeft) {
            CmdUtils.sendCommandForIr(Cmd.CMD_IR_LEFT);
        } else if (v == btnRight) {
            CmdUtils.sendCommandForIr(Cmd.CMD_IR_RIGHT);
        } else if (v == btnExit) {
            CmdUtils.sendCommandForIr(Cmd.CMD_IR_EXIT);
        } else if (v == btnMediaRewind) {
            CmdUtils.sendCommandForIr(Cmd.CMD_IR_MEDIA_REWIND);
        } else if (v == btnMediaFastForward) {
            CmdUtils.sendCommandForIr(Cmd.CMD_IR_MEDIA_FAST_FORWARD);
        } else if (v == btnMediaPrevious) {
            CmdUtils.sendCommandForIr(Cmd.CMD_IR_MEDIA_PREVIOUS);
        } else if (v == btnMediaNext) {
            CmdUtils.sendCommandForIr(Cmd.CMD_IR_MEDIA_NEXT);
        } else if (v == btnMediaPlay) {
            CmdUtils.sendCommandForIr(Cmd.CMD_IR_MEDIA_PLAY);
        } else if (v == btnMediaPause) {
            CmdUtils.sendCommandForIr(Cmd.CMD_IR_MEDIA_PAUSE);
        } else if (v == btnMediaStop) {
            CmdUtils.sendCommandForIr(Cmd.CMD_IR_MEDIA_STOP);
        }
    }
}
