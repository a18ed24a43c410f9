/*
 * Builds six-byte frames for PinJie devices, each starting with 0xD5. Address-range commands put
 * the first and last addresses in bytes 1 and 2, a control code in byte 3, a value in byte 4 and
 * 0xAA last. formatCmd builds this layout for the pinJie, single-display and model commands, and
 * powerOn and powerOff write the same layout inline with control code 0x10. The id commands use
 * fixed frames, except idSet, which unpacks one int into address, group, row and column.
 */
package com.milelio.control.cmd;

import android.util.Log;

public class PinJie {
	private static final byte CMD_HEADER = (byte) 0xD5;
	public static final byte HEADER_D5 = CMD_HEADER;
	public static final byte HEADER_D9 = (byte) 0xD9;

	public static final int VGA = 2;
	public static final int DVI = 3;
	public static final int HDMI = 5;
	public static final int DP = 8;

	private static byte[] formatCmd(int beginAddr, int endAddr, int ctrlCode, int value) {
		byte[] temp = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

		temp[0] = CMD_HEADER;
		// Each int is masked to its low byte, so an address of 256 is sent as 0x00.
		temp[1] = (byte) (beginAddr & 0x00FF);
		temp[2] = (byte) (endAddr & 0x00FF);
		temp[3] = (byte) (ctrlCode & 0x00FF);
		temp[4] = (byte) (value & 0x00FF);
		temp[5] = (byte) 0xAA;

		Log.d("cmd", String.format("hex values: %02x %02x %02x %02x %02x %02x", temp[0], temp[1], temp[2], temp[3], temp[4], temp[5]));
		return temp;
	}

	/**
	 * Produces the same frame formatCmd would give for control code 0x10 and value 0x01; addresses
	 * 1 to 4 yield D5 01 04 10 01 AA.
	 */
	public static byte[] powerOn(int beginAddr, int endAddr) {
		byte[] temp = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

		temp[0] = CMD_HEADER;
		temp[1] = (byte) (beginAddr & 0x00FF);
		temp[2] = (byte) (endAddr & 0x00FF);
		temp[3] = 0x10; // power control;
		temp[4] = 0x01; // 0x01: power on; 0x00: power off;
		temp[5] = (byte) 0xAA;

		Log.d("cmd", String.format("hex values: %02x %02x %02x %02x %02x %02x", temp[0], temp[1], temp[2], temp[3], temp[4], temp[5]));
		return temp;
	}

	public static byte[] powerOff(int beginAddr, int endAddr) {
		byte[] temp = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

		temp[0] = CMD_HEADER;
		temp[1] = (byte) (beginAddr & 0x00FF);
		temp[2] = (byte) (endAddr & 0x00FF);
		temp[3] = 0x10; // power control;
		temp[4] = 0x00; // 0x01: power on; 0x00: power off;
		temp[5] = (byte) 0xAA;

		Log.d("cmd", String.format("hex values: %02x %02x %02x %02x %02x %02x", temp[0], temp[1], temp[2], temp[3], temp[4], temp[5]));
		return temp;
	}

	public static byte[] pinJie(int beginAddr, int endAddr, int value) {
		return formatCmd(beginAddr, endAddr, 0x20, value);
	}

	public static byte[] singleDisplay(int beginAddr, int endAddr, int value) {
		return formatCmd(beginAddr, endAddr, 0x21, value);
	}

	// pin jie
	public static byte[] modelSave(int beginAddr, int endAddr, int value) {
		return formatCmd(beginAddr, endAddr, 0xA0, value);
	}

	public static byte[] modelCall(int beginAddr, int endAddr, int value) {
		return formatCmd(beginAddr, endAddr, 0xA1, value);
	}

	// id
	public static byte[] idGenerate() {
		byte[] temp = {CMD_HEADER, 0x55, 0x55, 0x55, 0x55, 0x55};
		Log.d("cmd", String.format("hex values: %02x %02x %02x %02x %02x %02x", temp[0], temp[1], temp[2], temp[3], temp[4], temp[5]));
		return temp;
	}

	public static byte[] idShow() {
		byte[] temp = {CMD_HEADER, 0x55, 0x55, 0x55, (byte) 0xAA, 0x55};
		Log.d("cmd", String.format("hex values: %02x %02x %02x %02x %02x %02x", temp[0], temp[1], temp[2], temp[3], temp[4], temp[5]));
		return temp;
	}

	/**
	 * value packs the address in bits 24-31, the group in bits 16-23, the row in bits 8-15 and the
	 * column in bits 0-7. Bytes 3 and 5 carry the bitwise complements of address and group. Byte 4
	 * holds the row in its high nibble and the column in its low nibble, so each should be 0 to
	 * 15. Example: 0x01020304 gives D5 01 02 FE 34 FD.
	 */
	public static byte[] idSet(int value) {
		byte address = (byte) ((value >> 24) & 0xFF);
		byte gid = (byte) ((value >> 16) & 0xFF);
		int row = ((value >> 8) & 0xFF);
		int column = ((value >> 0) & 0xFF);

		byte[] cmd = {CMD_HEADER, 0, 0, 0, 0, 0};
		cmd[1] = address;
		cmd[2] = gid;
		cmd[3] = (byte) ~address;
		cmd[4] = (byte) (((row << 4) | column) & 0xFF);
		cmd[5] = (byte) ~gid;
		Log.d("cmd", String.format("hex values: %02x %02x %02x %02x %02x %02x", cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]));
		return cmd;
	}

	public static byte[] idClose() {
		byte[] cmd = {CMD_HEADER, 0x55, 0x55, 0x55, (byte) 0xFF, 0x55};
		Log.d("cmd", String.format("hex values: %02x %02x %02x %02x %02x %02x", cmd[0], cmd[1], cmd[2], cmd[3], cmd[4], cmd[5]));
		return cmd;
	}

	public static byte[] save() {
		// Matches Ir.irSave byte for byte except for the header.
		byte[] temp = {CMD_HEADER, 0x11, (byte) 0xFF, 0x70, 0x01, (byte) 0xAA};
		Log.d("cmd", String.format("hex values: %02x %02x %02x %02x %02x %02x", temp[0], temp[1], temp[2], temp[3], temp[4], temp[5]));
		return temp;
	}
}
