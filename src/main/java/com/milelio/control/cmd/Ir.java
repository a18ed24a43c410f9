/*
 * Builds fixed six-byte IR frames. Each public method passes its own type byte to formatCmd with
 * data 0x01. formatCmd places those two bytes between a fixed D8 11 FF prefix and an AA trailer,
 * and logs the frame in hex.
 */
package com.milelio.control.cmd;

import android.util.Log;

public class Ir {

	private static byte[] formatCmd(int type, int data) {
		final byte HEADER = (byte) 0xD8;
		byte[] temp = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

		temp[0] = HEADER;
		temp[1] = 0x11;
		temp[2] = (byte) 0xFF;
		// Only the low byte of each argument survives the mask, so type 0x124 would be sent as
		// 0x24; irMute yields D8 11 FF 24 01 AA.
		temp[3] = (byte) (type & 0x00FF);
		temp[4] = (byte) (data & 0x00FF);
		temp[5] = (byte) 0xAA;

		Log.d("cmd", String.format("hex values: %02x %02x %02x %02x %02x %02x", temp[0], temp[1], temp[2], temp[3], temp[4], temp[5]));
		return temp;
	}

	public static byte[] irMute() {
		return formatCmd(0x24, 0x01);
	}

	public static byte[] irUp() {
		return formatCmd(0x14, 0x01);
	}

	public static byte[] irDown() {
		return formatCmd(0x15, 0x01);
	}

	public static byte[] irLeft() {
		return formatCmd(0x16, 0x01);
	}

	public static byte[] irRight() {
		return formatCmd(0x17, 0x01);
	}

	public static byte[] irEnter() {
		return formatCmd(0x18, 0x01);
	}

	public static byte[] irSource() {
		return formatCmd(0x13, 0x01);
	}

	public static byte[] irMenu() {
		return formatCmd(0x19, 0x01);
	}

	public static byte[] irExit() {
		return formatCmd(0x1A, 0x01);
	}

	public static byte[] irMediaPlay() {
		return formatCmd(0x21, 0x01);
	}

	public static byte[] irMediaPause() {
		return formatCmd(0x22, 0x01);
	}

	public static byte[] irMediaStop() {
		return formatCmd(0x23, 0x01);
	}

	public static byte[] irMediaPrevious() {
		return formatCmd(0x27, 0x01);
	}

	public static byte[] irMediaNext() {
		return formatCmd(0x28, 0x01);
	}

	public static byte[] irMediaRewind() {
		return formatCmd(0x26, 0x01);
	}

	public static byte[] irMediaFastForward() {
		return formatCmd(0x25, 0x01);
	}

	/**
	 * Matches the frame from PinJie.save in every byte except the first, which is D8 here and D5
	 * there.
	 */
	public static byte[] irSave() {
		return formatCmd(0x70, 0x01);
	}
}
