package com.js.network;

/**
 * The 12-byte head inside a LAN frame: sync, command and length, each 4 bytes big-endian.
 */
public class MidNet_Head_t {
	int sync;
	int cmd;
	int len;

	public MidNet_Head_t(int sync, int cmd, int len) {
		this.sync = sync;
		this.cmd = cmd;
		this.len = len;
	}

	public byte[] classToByte() {
		byte[] b = new byte[12];
		System.arraycopy(intToByteArray(sync), 0, b, 0, 4);
		System.arraycopy(intToByteArray(cmd), 0, b, 4, 4);
		System.arraycopy(intToByteArray(len), 0, b, 8, 4);
		return b;
	}

	public static byte[] intToByteArray(int value) {
		return new byte[] { (byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value };
	}
}
