/*
 * Turns free text typed into a single input field into wall-panel commands once the typing pauses.
 * Each text change restarts a five-second delayed message on mHandler. When that message fires,
 * the handler matches keywords in the trimmed text and sends power, save, version or preset-call
 * commands through CmdUtils, then shows a toast and clears the field. Preset numbers are read from
 * one or two characters after the keyword and turned into a command argument by parseInt. Touches
 * on the root layout are tracked separately, only to log swipe directions.
 */
package com.milelio.control;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.milelio.control.cmd.Cmd;
import com.milelio.control.utils.ActivityHook;
import com.milelio.control.utils.CmdUtils;
import com.milelio.control.utils.Utils;

public class ProcessorCmdControlActivity extends Activity implements
		View.OnClickListener, View.OnTouchListener {
	private String TAG = ProcessorCmdControlActivity.class.getSimpleName();

	private Button mBtnBack;
	private RelativeLayout root;
	private EditText mEdtinputcmd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityHook.hookOrientation(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_processor_cmdcontrol);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			ActivityHook.convertActivityFromTranslucent(this);
		}
		initView();
	}

	private void initView() {
		root = findViewById(R.id.root);
		root.setOnTouchListener(this);
		mBtnBack = findViewById(R.id.btn_processor_cmd_back);
		mBtnBack.setOnClickListener(this);
		mEdtinputcmd = findViewById(R.id.cmd_input);

		mEdtinputcmd.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Dropping any pending message before posting a new one means the text is read
				// only after typing has stopped for 5000 ms; each keystroke restarts the wait.
				mHandler.removeMessages(0);
				mHandler.sendEmptyMessageDelayed(0, 5000);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Text still waiting to be read is dropped with the screen.
		mHandler.removeMessages(0);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_processor_cmd_back) {
			finish();
		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				// The no-argument Handler is bound to the looper of the thread that built the
				// activity, so reading and clearing the EditText here happens on that thread.
				String cmdStr = mEdtinputcmd.getText().toString().trim();
				int number;
				String str1;
				String str2;
				if (!TextUtils.isEmpty(cmdStr)) {
					// Branches are tried in order and the first match wins; '预案(' is tested before
					// the plain '预案' because any text containing the first also contains the
					// second.
					if (cmdStr.contains("开机")) {
						CmdUtils.sendCommandAllPanelsForPinJie(Cmd.CMD_POWER_ON);
					} else if (cmdStr.contains("关机")) {
						CmdUtils.sendCommandAllPanelsForPinJie(Cmd.CMD_POWER_OFF);
					} else if (cmdStr.contains("保存")
							|| cmdStr.contains("本机保存")) {
						CmdUtils.sendCommandSpecialForPinJie(Cmd.CMD_SAVE, 0);
					} else if (cmdStr.contains("版本")) {
						CmdUtils.sendCommandAllPanelsForPinJie(29);
					} else if (cmdStr.contains("预案(")) {
						// The number is taken from the one or two characters right after the first
						// '('. Two characters join only as '1' followed by 0–6 or '十' followed by
						// 一–六; otherwise only the first is kept. For example '预案(12)' gives '12',
						// which parseInt maps to 18, while '预案(17)' keeps '1' and gives 1.
						int index = cmdStr.indexOf("(") + 1;
						if (index >= cmdStr.length()) {
							// Returning here skips the toast and leaves the text in the field.
							return;
						}
						if (index + 2 <= cmdStr.length()) {
							str1 = cmdStr.substring(index, index + 1);
							str2 = cmdStr.substring(index + 1, index + 2);
							if (!TextUtils.isEmpty(str2)) {
								if (((str2.equals("0") || str2.equals("1")
										|| str2.equals("2") || str2.equals("3")
										|| str2.equals("4") || str2.equals("5") || str2
											.equals("6")) && str1.equals("1"))) {
									str1 = str1 + str2;
								} else if ((str2.equals("一") || str2.equals("二")
										|| str2.equals("三") || str2.equals("四")
										|| str2.equals("五") || str2
											.equals("六"))
										&& str1.equals("十")) {
									str1 = str1 + str2;
								}
							}
						} else {
							str1 = cmdStr.substring(index, index + 1);
						}

						Log.e(TAG, "number:" + str1);
						number = parseInt(str1);
						// parseInt returns 0 for anything it does not list, so unrecognised text
						// sends no preset call.
						if (number != 0) {
							CmdUtils.sendCommandAllPanelsForPinJie(Cmd.CMD_MODEL_CALL, number);
						}
					} else if (cmdStr.contains("预案")) {
						// Same two-character rule as above, but reading after the last '案'; e.g.
						// '预案十三' yields '十三', sent as 19, while in '预案3' only one character
						// follows, so '3' gives 3.
						int index = cmdStr.lastIndexOf("案") + 1;
						if (index >= cmdStr.length()) {
							return;
						}
						if (index + 2 <= cmdStr.length()) {
							str1 = cmdStr.substring(index, index + 1);
							Log.e(TAG, "number1:::" + str1);
							str2 = cmdStr.substring(index + 1, index + 2);
							Log.e(TAG, "number2:::" + str2);
							if (!TextUtils.isEmpty(str2)) {
								if (((str2.equals("0") || str2.equals("1")
										|| str2.equals("2") || str2.equals("3")
										|| str2.equals("4") || str2.equals("5") || str2
											.equals("6")) && str1.equals("1"))) {
									str1 = str1 + str2;
								} else if ((str2.equals("一") || str2.equals("二")
										|| str2.equals("三") || str2.equals("四")
										|| str2.equals("五") || str2
											.equals("六"))
										&& str1.equals("十")) {
									str1 = str1 + str2;
								}
							}
						} else {
							str1 = cmdStr.substring(index, index + 1);
						}
						number = parseInt(str1);
						if (number != 0) {
							CmdUtils.sendCommandAllPanelsForPinJie(Cmd.CMD_MODEL_CALL, number);
						}
					}

					// Reached for any non-empty text that did not hit an early return, whether or
					// not a keyword matched.
					Utils.showToast(getResources().getString(R.string.do_succeed));
					mEdtinputcmd.setText("");
				}
			}
		}
	};

	/**
	 * Maps Arabic or Chinese numerals to a preset argument: 1–9 map to themselves, 10–16 map to
	 * 16–22, and anything else gives 0.
	 */
	public int parseInt(String numberStr) {
		switch (numberStr) {
		case "1":
		case "一":
			return 1;
		case "二":
		case "2":
			return 2;
		case "三":
		case "3":
			return 3;
		case "四":
		case "4":
			return 4;
		case "五":
		case "5":
			return 5;
		case "六":
		case "6":
			return 6;
		case "七":
		case "7":
			return 7;
		case "八":
		case "8":
			return 8;
		case "九":
		case "9":
			return 9;
		case "十":
		case "10":
			return 16;
		case "十一":
		case "11":
			return 17;
		case "十二":
		case "12":
			return 18;
		case "十三":
		case "13":
			return 19;
		case "十四":
		case "14":
			return 20;
		case "十五":
		case "15":
			return 21;
		case "十六":
		case "16":
			return 22;
		default:
			return 0;
		}
	}

	private float startX;
	private float startY;
	private float offsetX;
	private float offsetY;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true for every event keeps the root receiving the MOVE and UP events of each
		// gesture. A direction is logged once the larger offset reaches 15 pixels; isFlaging then
		// stays false until ACTION_UP, so each gesture logs at most one direction. Equal
		// horizontal and vertical offsets log nothing.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = event.getX();
			startY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			offsetX = event.getX() - startX;
			offsetY = event.getY() - startY;

			if (isFlaging) {
				if (Math.abs(offsetX) > Math.abs(offsetY)) {// left或者right
					if (offsetX <= -15) {
						isFlaging = false;
						Log.e(TAG, "left");
					} else if (offsetX >= 15) {
						isFlaging = false;
						Log.e(TAG, "right");
					}
				} else if (Math.abs(offsetX) < Math.abs(offsetY)) {// up或者down
					if (offsetY <= -15) {
						isFlaging = false;
						Log.e(TAG, "up");
					} else if (offsetY >= 15) {
						isFlaging = false;
						Log.e(TAG, "down");
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			isFlaging = true;
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * True while the current gesture has not yet logged a direction.
	 */
	private boolean isFlaging = true;

}
