package com.milelio.control.view;

import android.content.Context;

import com.milelio.control.R;

/**
 * MyDialog whose content is an input field: the content is its starting text, and Yes hands back
 * what was typed.
 */
public class EditDialog extends MyDialog {

    public EditDialog(Context context) {
        super(context, R.layout.dialog_edit);
    }
}
