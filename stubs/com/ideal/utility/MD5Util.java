// Stand-in for the smart-box SDK's MD5 helper: upper-case hex MD5 of the string's bytes.
package com.ideal.utility;

import java.security.MessageDigest;

public class MD5Util {

	public static String getMD5String(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes());
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
