/*
 * Packs a typed identifying code into ID-set commands, one per wall screen. The wall's row and
 * column counts are read once from SpUtils in initView. On OK, all non-digits are stripped, each
 * six-digit group is split into two three-digit numbers, and each group is sent together with the
 * row and column of its position. Back just finishes the activity.
 */
package com.milelio.control;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.milelio.control.cmd.Cmd;
import com.milelio.control.utils.ActivityHook;
import com.milelio.control.utils.CmdUtils;
import com.milelio.control.utils.SpUtils;

public class ProcessorOnekeySetActivity extends Activity implements View.OnClickListener{
	private String TAG = ProcessorOnekeySetActivity.class.getSimpleName();
	private Button mBtnBack;
	private EditText mEdtidentifyingcode;
	private Button mBtnOk;
	
	/**
	 * A value of 0 in either count makes OK send nothing.
	 */
	private int rows = 0;
	private int columns = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityHook.hookOrientation(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_processor_onekeyset);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			ActivityHook.convertActivityFromTranslucent(this);
		}
		initView();
	}
	
    private void initView() {
    	mBtnBack = findViewById(R.id.btn_processor_onekey_back);
    	mBtnBack.setOnClickListener(this);
    	mBtnOk = findViewById(R.id.btn_processor_ok);
    	mBtnOk.setOnClickListener(this);
    	mEdtidentifyingcode = findViewById(R.id.identifyingcode_input);
        
        rows = SpUtils.getWallRowNumberForSP(this);
        columns = SpUtils.getWallColumnNumberForSP(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_processor_onekey_back:
			finish();
			break;
		case R.id.btn_processor_ok:
			String str = mEdtidentifyingcode.getText().toString().trim();
			// Digits from anywhere in the text are concatenated, so separators such as spaces or
			// dashes between groups are ignored.
			String digits = str.replaceAll("[^\\d]+", "");
			if(TextUtils.isEmpty(digits)){
				return;
			}
			
			Log.d(TAG, "digits:" + digits);
			
			// 每6位数字一组：两个3位数与行号、列号各占一字节拼成一个int
			if(rows == 0 || columns == 0){
                return;
            }
            int screenCount = rows * columns;
            int screenCodeCount = digits.length();
            
            int canSendCount = screenCodeCount / 6;
            
			// With at least one full group per screen, exactly rows*columns groups are sent and
			// extra digits are ignored; e.g. a 2x2 wall with 30 digits sends 4 of the 5 groups.
			if(screenCount <= canSendCount){
            	for(int i=0; i< screenCount;i++){
            		String sub = digits.substring(6 * i, 6 + 6*i);
            		String strId1 = sub.substring(0,3);
            		String strId2 = sub.substring(3,6);
                    // Groups fill the wall row by row: with 3 columns, group index 4 goes to row
                    // 2, column 2.
                    int row = i / columns + 1;
                    int column = i % columns + 1;
                    // Each three-digit number is masked to one byte, so values above 255 wrap (300
                    // becomes 44); '123045' at row 1, column 1 packs 123, 45, 1, 1 from high byte
                    // to low.
                    CmdUtils.sendCommandSpecialForPinJie(Cmd.CMD_ID_SET, (Integer.parseInt(strId1) & 255) << 24 | (Integer.parseInt(strId2) & 255) << 16 | (row & 255) << 8 | (column & 255) << 0);
            	}
			}else{
                // With fewer groups than screens, each complete group goes to its position and
                // later screens get nothing; a partial trailing group is skipped by the bound
                // check below.
                int remain = screenCodeCount % 6;
                int sendcount = canSendCount;
                if(remain != 0){
                    sendcount = canSendCount + 1;
                }
            	for(int i=0; i< sendcount;i++){
            	    if (6 + 6*i <= screenCodeCount) {
            	        String sub = digits.substring(6 * i, 6 + 6*i);
	                    String strId1 = sub.substring(0,3);
	                    String strId2 = sub.substring(3,6);
	                    int row = i / columns + 1;
	                    int column = i % columns + 1;
	                    CmdUtils.sendCommandSpecialForPinJie(Cmd.CMD_ID_SET, (Integer.parseInt(strId1) & 255) << 24 | (Integer.parseInt(strId2) & 255) << 16 | (row & 255) << 8 | (column & 255) << 0);
            	    }
            	}
			}
			
			break;

		default:
			break;
		}
	}
	
}
