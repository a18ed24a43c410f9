/*
 * Maps a command family and a command code to the byte frame sent to a device, handing the work to
 * the PinJie, Ir and Matrix builders. Command codes are numbered in three consecutive blocks, and
 * the TYPE_ constants pick which block getCmdBytes searches, so a code only has meaning together
 * with its type. getCmdBytes takes four generic int values whose roles depend on the family, and
 * it ignores the ones a family does not use. cmdInt2String gives a readable label for the two
 * power codes only.
 */
package com.milelio.control.cmd;

public class Cmd {
	private static final int CMD_BASE = 0x01;
	/**
	 * This block runs from 0x01 for power on to 0x0B for CMD_SAVE, which ends just below the IR
	 * base 0x0C, so a new entry here would reuse CMD_IR_MUTE's number.
	 */
	public static final int CMD_POWER_ON = CMD_BASE + 0x00;
	public static final int CMD_POWER_OFF = CMD_BASE + 0x01;
	public static final int CMD_PIN_JIE = CMD_BASE + 0x02;
	public static final int CMD_SINGLE_DISPLAY = CMD_BASE + 0x03;
	public static final int CMD_MODEL_SAVE = CMD_BASE + 0x04;
	public static final int CMD_MODEL_CALL = CMD_BASE + 0x05;
	public static final int CMD_ID_GENERATE = CMD_BASE + 0x06;
	public static final int CMD_ID_SHOW = CMD_BASE + 0x07;
	public static final int CMD_ID_SET = CMD_BASE + 0x08;
	public static final int CMD_ID_CLOSE = CMD_BASE + 0x09;
	public static final int CMD_SAVE = CMD_BASE + 0x0A;

	private static final int CMD_IR_BASE = 0x0C;
	/**
	 * IR codes run from 0x0C for mute to 0x1C for CMD_IR_SAVE, ending just below the matrix base
	 * 0x1D.
	 */
	public static final int CMD_IR_MUTE = CMD_IR_BASE + 0x00;
	public static final int CMD_IR_SOURCE = CMD_IR_BASE + 0x01;
	public static final int CMD_IR_MENU = CMD_IR_BASE + 0x02;
	public static final int CMD_IR_ENTER = CMD_IR_BASE + 0x03;
	public static final int CMD_IR_UP = CMD_IR_BASE + 0x04;
	public static final int CMD_IR_DOWN = CMD_IR_BASE + 0x05;
	public static final int CMD_IR_LEFT = CMD_IR_BASE + 0x06;
	public static final int CMD_IR_RIGHT = CMD_IR_BASE + 0x07;
	public static final int CMD_IR_EXIT = CMD_IR_BASE + 0x08;
	public static final int CMD_IR_MEDIA_PREVIOUS = CMD_IR_BASE + 0x09;
	public static final int CMD_IR_MEDIA_NEXT = CMD_IR_BASE + 0x0A;
	public static final int CMD_IR_MEDIA_REWIND = CMD_IR_BASE + 0x0B;
	public static final int CMD_IR_MEDIA_FAST_FORWARD = CMD_IR_BASE + 0x0C;
	public static final int CMD_IR_MEDIA_PLAY = CMD_IR_BASE + 0x0D;
	public static final int CMD_IR_MEDIA_PAUSE = CMD_IR_BASE + 0x0E;
	public static final int CMD_IR_MEDIA_STOP = CMD_IR_BASE + 0x0F;
	public static final int CMD_IR_SAVE = CMD_IR_BASE + 0x10;

	private static final int CMD_MATRIX_BASE = 0x1D;
	/**
	 * Matrix codes run from 0x1D for channel change to 0x21 for the splice-end command.
	 */
	public static final int CMD_MATRIX_CHANGE_CHANNEL = CMD_MATRIX_BASE + 0x00;
	public static final int CMD_MATRIX_MODEL_SAVE = CMD_MATRIX_BASE + 0x01;
	public static final int CMD_MATRIX_MODEL_CALL = CMD_MATRIX_BASE + 0x02;
	public static final int CMD_MATRIX_SYNC_PANEL_SPLICE = CMD_MATRIX_BASE + 0x03;
	public static final int CMD_MATRIX_SYNC_PANEL_SPLICE_END = CMD_MATRIX_BASE + 0x04;

	public static final int TYPE_PINJIE = 0x01;
	public static final int TYPE_IR = 0x02;
	public static final int TYPE_MATRIX = 0x03;

	/**
	 * Returns an empty string for every code other than power on and power off.
	 */
	public static String cmdInt2String(int cmd) {
		String strCmd = "";

		switch (cmd) {
			case CMD_POWER_ON:
				strCmd = "power on";
				break;
			case CMD_POWER_OFF:
				strCmd = "power off";
				break;
			default:
				break;
		}
		return strCmd;
	}

	public static byte[] getCmdBytes(int type, int cmd, int value1, int value2, int value3, int value4) {
		// For this family, value2 and value3 are the first and last addresses, value1 is the data
		// value, and value4 is unused. Example: type 0x01, cmd 0x03 and values 2, 1, 4, 0 call
		// PinJie.singleDisplay(1, 4, 2).
		if (type == TYPE_PINJIE) {
			// all of pin jie controller
			switch (cmd) {
				case CMD_POWER_ON:
					return PinJie.powerOn(value2, value3);
				case CMD_POWER_OFF:
					return PinJie.powerOff(value2, value3);
				case CMD_PIN_JIE:
					return PinJie.pinJie(value2, value3, value1);
				case CMD_SINGLE_DISPLAY:
					return PinJie.singleDisplay(value2, value3, value1);
				case CMD_MODEL_SAVE:
					return PinJie.modelSave(value2, value3, value1);
				case CMD_MODEL_CALL:
					return PinJie.modelCall(value2, value3, value1);
				case CMD_ID_GENERATE:
					return PinJie.idGenerate();
				case CMD_ID_SHOW:
					return PinJie.idShow();
				case CMD_ID_SET:
					return PinJie.idSet(value1);
				case CMD_ID_CLOSE:
					return PinJie.idClose();
				case CMD_SAVE:
					return PinJie.save();
				default:
					break;
			}
		} else if (type == TYPE_IR) {
			// all of infrared controller
			switch (cmd) {
				case CMD_IR_MUTE:
					return Ir.irMute();
				case CMD_IR_SOURCE:
					return Ir.irSource();
				case CMD_IR_MENU:
					return Ir.irMenu();
				case CMD_IR_ENTER:
					return Ir.irEnter();
				case CMD_IR_UP:
					return Ir.irUp();
				case CMD_IR_DOWN:
					return Ir.irDown();
				case CMD_IR_LEFT:
					return Ir.irLeft();
				case CMD_IR_RIGHT:
					return Ir.irRight();
				case CMD_IR_EXIT:
					return Ir.irExit();
				case CMD_IR_MEDIA_PREVIOUS:
					return Ir.irMediaPrevious();
				case CMD_IR_MEDIA_NEXT:
					return Ir.irMediaNext();
				case CMD_IR_MEDIA_REWIND:
					return Ir.irMediaRewind();
				case CMD_IR_MEDIA_FAST_FORWARD:
					return Ir.irMediaFastForward();
				case CMD_IR_MEDIA_PLAY:
					return Ir.irMediaPlay();
				case CMD_IR_MEDIA_PAUSE:
					return Ir.irMediaPause();
				case CMD_IR_MEDIA_STOP:
					return Ir.irMediaStop();
				case CMD_IR_SAVE:
					return Ir.irSave();
				default:
					break;
			}
		} else if (type == TYPE_MATRIX) {
			// all of matrix controller
			int matrixType = value1;
			// value1 picks the HDMI, DVI or mixed head, value2 is the device id, and value3 and
			// value4 are the two data fields; model save and model call drop value4.
			int id = value2;
			int srcChanNo = value3;
			int dstChanNo = value4;

			switch (cmd) {
				case CMD_MATRIX_CHANGE_CHANNEL:
					return Matrix.changeChannel(matrixType, id, srcChanNo, dstChanNo);
				case CMD_MATRIX_MODEL_SAVE:
					return Matrix.modelSave(matrixType, id, srcChanNo);
				case CMD_MATRIX_MODEL_CALL:
					return Matrix.modelCall(matrixType, id, srcChanNo);
				case CMD_MATRIX_SYNC_PANEL_SPLICE:
					return Matrix.syncPanelSplice(matrixType, id, srcChanNo, dstChanNo);
				case CMD_MATRIX_SYNC_PANEL_SPLICE_END:
					return Matrix.syncPanelSpliceEnd(matrixType, id, srcChanNo, dstChanNo);
				default:
					break;
			}
		}
		// An unknown type, or a code outside the block for its type, returns the bytes of an empty
		// string rather than null, so callers always get an array.
		return "".getBytes();
	}
}
