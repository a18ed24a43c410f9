/*
 * Builds ASCII command strings for matrix devices. formatCmd fills a fresh Protocol with a
 * two-letter head, a two-digit id, the command letters, two two-digit data fields and the fixed NT
 * tail, then joins them into one string and returns its bytes. The public methods differ only in
 * the command letters and in which data fields they pass. Example: changeChannel(TYPE_HDMI, 5, 3,
 * 12) gives PH05SW0312NT.
 */
package com.milelio.control.cmd;

import android.util.Log;

public class Matrix {
	public static final int TYPE_HDMI = 0x1;
	public static final int TYPE_DVI = 0x2;
	public static final int TYPE_MIX = 0x3;

	private static class Protocol {
		private char[] head = {'0', '0'}; // 包头
		private char[] id = {'0', '0'}; // 设备ID
		private String cmd = "00"; // 命令
		private char[] data1 = {'0', '0'}; // 数据
		private char[] data2 = {'0', '0'}; // 数据
		private char[] tail = {'N', 'T'}; // 包尾

		public Protocol() {
		}

		/**
		 * An unknown type matches no case and leaves the head as 00.
		 */
		public void setHead(int type) {
			switch (type) {
				case TYPE_HDMI:
					head[0] = 'P';
					head[1] = 'H';
					break;
				case TYPE_DVI:
					head[0] = 'P';
					head[1] = 'D';
					break;
				case TYPE_MIX:
					head[0] = 'P';
					head[1] = 'X';
					break;
				default:
					break;
			}
		}

		public char[] getHead() {
			return head;
		}

		public void setId(int id) {
			// Values outside 0 to 99 are ignored and the field keeps 00; inside that range the
			// tens and units digits become two ASCII characters, so 7 becomes 07.
			if (id > 99 || id < 0) {
				return;
			}
			this.id[1] = (char) ('0' + (id % 10));
			this.id[0] = (char) ('0' + (id / 10));
		}

		public char[] getId() {
			return this.id;
		}

		public void setCmd(String cmd) {
			this.cmd = cmd;
		}

		public String getCmd() {
			return this.cmd;
		}

		/**
		 * Follows the same two-digit rule as setId, so 123 or -1 leaves data1 at 00.
		 */
		public void setData1(int data) {
			if (data > 99 || data < 0) {
				return;
			}
			this.data1[1] = (char) ('0' + (data % 10));
			this.data1[0] = (char) ('0' + (data / 10));
		}

		public char[] getData1() {
			return this.data1;
		}

		public void setData2(int data) {
			if (data > 99 || data < 0) {
				return;
			}
			this.data2[1] = (char) ('0' + (data % 10));
			this.data2[0] = (char) ('0' + (data / 10));
		}

		public char[] getData2() {
			return this.data2;
		}

		public char[] getTail() {
			return this.tail;
		}
	}

	private static byte[] formatCmd(int type, int id, String cmd, int data1, int data2) {
		// A new Protocol per call keeps the fields of one frame out of the next, since any setter
		// may leave its default in place.
		Protocol temp = new Protocol();

		temp.setHead(type);
		temp.setId(id);
		temp.setCmd(cmd);
		temp.setData1(data1);
		temp.setData2(data2);

		// The command letters are inserted as given, so a command that is not two characters long
		// changes the frame from 12 characters.
		String str = String.valueOf(temp.getHead()) + String.valueOf(temp.getId())
				+ temp.getCmd() + String.valueOf(temp.getData1())
				+ String.valueOf(temp.getData2()) + String.valueOf(temp.getTail());

		Log.d("cmd", "matrix cmd = " + String.valueOf(temp.getHead()) + " " + String.valueOf(temp.getId())
				+ " " + temp.getCmd() + " " + String.valueOf(temp.getData1()) + " " + String.valueOf(temp.getData2())
				+ " " + String.valueOf(temp.getTail()));

		return str.getBytes();
	}

	// matrix switch
	public static byte[] changeChannel(int type, int id, int data1, int data2) {
		return formatCmd(type, id, "SW", data1, data2);
	}

	// matrix save model
	public static byte[] modelSave(int type, int id, int data1) {
		return formatCmd(type, id, "SF", data1, 0);
	}

	// matrix call model
	public static byte[] modelCall(int type, int id, int data1) {
		return formatCmd(type, id, "RF", data1, 0);
	}

	// tiled sync
	public static byte[] syncPanelSplice(int type, int id, int n1, int n2) {
		return formatCmd(type, id, "WW", n1, n2);
	}

	// tiled sync out of SYNC
	public static byte[] syncPanelSpliceEnd(int type, int id, int n1, int n2) {
		return formatCmd(type, id, "WS", n1, n2);
	}
}
