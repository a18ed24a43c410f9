/*
 * A question dialog with a title, a message and two buttons. The setters only store the title,
 * content, labels and listeners, and onCreate copies them into the views. They must therefore be
 * called before show() first creates the dialog, because later calls do not reach views that are
 * already built. A subclass supplies another layout through the protected constructor, and that
 * layout must contain the same ids.
 */
package com.milelio.control.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.milelio.control.R;

/**
 * A question with a title, a message and two buttons. Each button calls its listener, then
 * dismisses. Yes hands back the text of the content view.
 */
public class MyDialog extends Dialog implements View.OnClickListener {

    /**
     * Fixed at construction; the layout must provide tv_dialog_title, tv_dialog_content,
     * btn_dialog_yes and btn_dialog_no.
     */
    private final int mLayoutResId;
    private String mTitle;
    private String mContent;
    private String mYesLabel;
    private String mNoLabel;
    private onYesOnclickListener mYesOnclickListener;
    private onNoOnclickListener mNoOnclickListener;

    private Button btnYes;
    private TextView tvContent;

    public MyDialog(Context context) {
        this(context, R.layout.dialog_my);
    }

    protected MyDialog(Context context, int layoutResId) {
        super(context);
        mLayoutResId = layoutResId;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setYesOnclickListener(String label, onYesOnclickListener listener) {
        mYesLabel = label;
        mYesOnclickListener = listener;
    }

    public void setNoOnclickListener(String label, onNoOnclickListener listener) {
        mNoLabel = label;
        mNoOnclickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(mLayoutResId);

        ((TextView) findViewById(R.id.tv_dialog_title)).setText(mTitle);
        tvContent = findViewById(R.id.tv_dialog_content);
        // tvContent is kept because Yes reads its text; when the layout puts an EditText here,
        // that text is what the user typed.
        tvContent.setText(mContent);
        btnYes = findViewById(R.id.btn_dialog_yes);
        btnYes.setText(mYesLabel);
        btnYes.setOnClickListener(this);
        Button btnNo = findViewById(R.id.btn_dialog_no);
        btnNo.setText(mNoLabel);
        btnNo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // btnYes is matched by identity, and any other view routed here is treated as No.
        if (v == btnYes) {
            if (mYesOnclickListener != null) {
                mYesOnclickListener.onYesClick(tvContent.getText().toString());
            }
        } else if (mNoOnclickListener != null) {
            mNoOnclickListener.onNoClick();
        }
        // Dismisses after either button, even when no listener is set.
        dismiss();
    }

    public interface onYesOnclickListener {
        void onYesClick(String content);
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
