/*
 * Dialog with four channel buttons. It turns the tapped button into a code from 1 to 4, passes the
 * code to the registered listener, and then closes. The buttons are looked up in onCreate, so
 * clicks can only arrive after the dialog has been shown.
 */
package com.milelio.control.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.milelio.control.R;

public class ChannelTypeDialog extends AlertDialog implements View.OnClickListener {

    Button btnVga;
    Button btnHdmi;
    Button btnDvi;
    Button btnDp;

    /**
     * Set through setOnItemClickListener. While it is null, clicks are ignored and the dialog
     * stays open.
     */
    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public ChannelTypeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ChannelTypeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain all four button ids. Otherwise findViewById returns null and the
        // next setOnClickListener call throws NullPointerException.
        setContentView(R.layout.dialog_channel_type);

        btnVga = findViewById(R.id.btn_channel_vga);
        btnVga.setOnClickListener(this);
        btnHdmi = findViewById(R.id.btn_channel_hdmi);
        btnHdmi.setOnClickListener(this);
        btnDvi = findViewById(R.id.btn_channel_dvi);
        btnDvi.setOnClickListener(this);
        btnDp = findViewById(R.id.btn_channel_dp);
        btnDp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays -1 if the click comes from a view that is not one of the four buttons. Buttons are
        // matched by reference, not by id.
        int data = -1;
        if (v == btnVga) {
            data = 1;
        } else if (v == btnHdmi) {
            data = 2;
        } else if (v == btnDvi) {
            data = 3;
        } else if (v == btnDp) {
            data = 4;
        }

        // The dialog is dismissed only after a listener has received the code.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onClick(data);
            dismiss();
        }
    }

    public interface OnItemClickListener {
        void onClick(int data);
    }
}
