package com.js.encrypt;

/**
 * Hex text to bytes.
 */
public class Hex {
	/**
	 * Two hex digits a byte, either case; an odd length or a non-hex character throws.
	 */
	public static byte[] decodeHex(char[] data) throws Exception {
		if (data.length % 2 != 0)
			throw new Exception("Odd number of hex characters");
		byte[] out = new byte[data.length / 2];
		for (int i = 0; i < out.length; i++) {
			int hi = Character.digit(data[2 * i], 16);
			int lo = Character.digit(data[2 * i + 1], 16);
			if (hi < 0 || lo < 0)
				throw new Exception("Illegal hex character at " + (2 * i));
			out[i] = (byte) ((hi << 4) | lo);
		}
		return out;
	}
}
