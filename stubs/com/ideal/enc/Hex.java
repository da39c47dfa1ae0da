// Stand-in for the smart-box SDK's hex codec (lower-case output).
package com.ideal.enc;

public class Hex {
	private static final char[] DIGITS = "0123456789abcdef".toCharArray();

	public static byte[] decodeHex(char[] data) throws Exception {
		if (data.length % 2 != 0) {
			throw new Exception("odd number of hex digits");
		}
		byte[] out = new byte[data.length / 2];
		for (int i = 0; i < out.length; i++) {
			int h = Character.digit(data[2 * i], 16), l = Character.digit(data[2 * i + 1], 16);
			if (h < 0 || l < 0) {
				throw new Exception("illegal hex digit");
			}
			out[i] = (byte) (h << 4 | l);
		}
		return out;
	}

	public static String encodeHexString(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			sb.append(DIGITS[(b >> 4) & 15]).append(DIGITS[b & 15]);
		}
		return sb.toString();
	}
}
