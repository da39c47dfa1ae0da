package com.js.encrypt;

import java.security.MessageDigest;

/**
 * Password digest of the register request.
 */
public class Encryption {
	/**
	 * Lower-case hex MD5 of (hex MD5 of src, followed by key), both over UTF-8.
	 */
	public String getDoubleMd5(String src, String key) {
		return md5(md5(src) + key);
	}

	private static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
