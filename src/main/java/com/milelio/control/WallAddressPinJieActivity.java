/*
 * Screen for setting a splicing-wall unit's identifier. Two identifier codes plus a row and a
 * column are validated, packed into one int and sent as CMD_ID_SET through
 * CmdUtils.sendCommandSpecialForPinJie. The show, generate and close buttons send their own
 * commands with a value of 0. The fields start as 1, 2, 1 and 1, and the hardware back key is
 * consumed.
 */
package com.milelio.control;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.milelio.control.base.BaseActivity;
import com.milelio.control.cmd.Cmd;
import com.milelio.control.utils.CmdUtils;
import com.milelio.control.utils.Utils;

public class WallAddressPinJieActivity extends BaseActivity implements View.OnClickListener{

    // 返回按钮
    private Button btnBack;

    private EditText etId1;
    private EditText etId2;
    private EditText etRow;
    private EditText etColumn;
    private Button btnApply;
    private Button btnIdShow;
    private Button btnIdGenerate;
    private Button btnIdClose;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_address_pin_jie);

        btnBack = findViewById(R.id.btn_wall_address_pinjie_back);
        btnBack.setOnClickListener(this);

        etId1 = findViewById(R.id.et_identifier_code_1);
        // The defaults 1 and 2, with row 1 and column 1, are all within the checked ranges, so
        // Apply can be pressed without edits.
        etId1.setText("1");

        etId2 = findViewById(R.id.et_identifier_code_2);
        etId2.setText("2");

        etRow = findViewById(R.id.et_identifier_code_row);
        etRow.setText("1");

        etColumn = findViewById(R.id.et_identifier_code_column);
        etColumn.setText("1");

        btnApply = findViewById(R.id.btn_identifier_code_apply);
        btnApply.setOnClickListener(this);

        btnIdShow = findViewById(R.id.btn_identifier_code_show);
        btnIdShow.setOnClickListener(this);

        btnIdGenerate = findViewById(R.id.btn_identifier_code_generate);
        btnIdGenerate.setOnClickListener(this);

        btnIdClose = findViewById(R.id.btn_identifier_code_close);
        btnIdClose.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed with no action, so only btnBack closes this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v == btnBack) {
            this.finish();
        } else if (v == btnApply) {
            String strId1 = etId1.getText().toString();
            String strId2 = etId2.getText().toString();
            String strRow = etRow.getText().toString();
            String strColumn = etColumn.getText().toString();

            // If any of the four fields is empty, input_a is shown and no command is sent.
            if (TextUtils.isEmpty(strId1)
                    || TextUtils.isEmpty(strId2)
                    || TextUtils.isEmpty(strRow)
                    || TextUtils.isEmpty(strColumn)) {
                String show = getResources().getString(R.string.input_a);
                Utils.showToast(show);
            } else {
                int id1 = Integer.parseInt(strId1);
                int id2 = Integer.parseInt(strId2);
                int row = Integer.parseInt(strRow);
                int column = Integer.parseInt(strColumn);

                String sError;
                // Identifier codes are checked first, so when both they and the row or column are
                // out of range only the identifier message appears.
                if (id1 < 0 || id1 > 255 || id2 < 0 || id2 > 255) {
                    // The label is joined in front of the input_b format, so after formatting the
                    // bounds 0 and 255 follow the label.
                    sError = getResources().getString(R.string.identifier_code)
                            + ": " + getResources().getString(R.string.input_b);
                    String sShow = String.format(sError, 0, 255);
                    Utils.showToast(sShow);
                } else if ((row < 1 || row > 15)
                        || (column < 1 || column > 15)) {
                    // Row and column share one message and one range, 1 to 15.
                    sError = getResources().getString(R.string.row_number)
                            + " or " + getResources().getString(R.string.column_number)
                            + ": " + getResources().getString(R.string.input_b);
                    String sShow = String.format(sError, 1, 15);
                    Utils.showToast(sShow);
                } else {
                    // 标识码1 | 标识码2 | 行 | 列，各占一个字节
                    int value = (id1 & 0xff) << 24
                            | (id2 & 0xff) << 16
                            | (row & 0xff) << 8
                            | (column & 0xff) << 0;
                    // With the defaults the packed value is 0x01020101: id1 in the top byte, then
                    // id2, then row, with column in the low byte. An id1 of 128 or more sets the
                    // sign bit, so the int is negative while its bytes stay the same.
                    CmdUtils.sendCommandSpecialForPinJie(Cmd.CMD_ID_SET, value);
                }
            }
        } else if (v == btnIdShow) {
            // These three commands carry no data, so 0 is passed as the value.
            CmdUtils.sendCommandSpecialForPinJie(Cmd.CMD_ID_SHOW, 0);
        } else if (v == btnIdGenerate) {
            CmdUtils.sendCommandSpecialForPinJie(Cmd.CMD_ID_GENERATE, 0);
        } else if (v == btnIdClose) {
            CmdUtils.sendCommandSpecialForPinJie(Cmd.CMD_ID_CLOSE, 0);
        }
    }
}
