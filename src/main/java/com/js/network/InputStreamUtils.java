package com.js.network;

/**
 * Text of a LAN frame, UTF-8 both ways.
 */
public class InputStreamUtils {

	public static byte[] StringTOByte(String in) throws Exception {
		return in.getBytes("UTF-8");
	}

	public static String byteTOString(byte[] in) throws Exception {
		return new String(in, "UTF-8");
	}
}
