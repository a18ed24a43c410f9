/*
 * Dialog with a save button and a call button. It reports 1 for save or 2 for call to the
 * registered listener, then closes. Buttons are wired in onCreate.
 */
package com.milelio.control.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.milelio.control.R;

public class PlanDialog extends AlertDialog implements View.OnClickListener {

    Button btnSave;
    Button btnCall;

    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public PlanDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public PlanDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_plan);

        btnSave = findViewById(R.id.btn_plan_save);
        btnSave.setOnClickListener(this);
        btnCall = findViewById(R.id.btn_plan_call);
        btnCall.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays -1 for any view other than the two buttons, which are compared by reference.
        int data = -1;
        if (v == btnSave) {
            data = 1;
        } else if (v == btnCall) {
            data = 2;
        }

        // With no listener set, the click does nothing and the dialog remains shown.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onClick(data);
            dismiss();
        }
    }

    public interface OnItemClickListener {
        void onClick(int data);
    }
}
