// Stand-in for a native library, the cipher of the LAN frame, written with javax.crypto.
package com.js.aes;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Cipher of the LAN frame: AES-256/ECB over 16-byte blocks, zero padding and no padding block; the
 * key is the 22-byte zero-padded serial, zero-padded again to 32 bytes. Returns 0 on success.
 */
public class Jni {

	public int AesEncode(byte[] key, byte[] src, int srcLen, byte[] dst, int dstLen) {
		int len = (srcLen + 15) / 16 * 16;
		if (len == 0 || dstLen < len || dst.length < len) {
			return -1;
		}
		byte[] in = new byte[len];
		System.arraycopy(src, 0, in, 0, srcLen);
		return run(Cipher.ENCRYPT_MODE, key, in, dst);
	}

	/** Decodes the whole blocks of src; a partial block at the end (e.g. the frame's 00) is left out. */
	public int AesDecode(byte[] key, byte[] src, int srcLen, byte[] dst, int dstLen) {
		int len = srcLen / 16 * 16;
		if (len == 0 || dstLen < len || dst.length < len) {
			return -1;
		}
		byte[] in = new byte[len];
		System.arraycopy(src, 0, in, 0, len);
		return run(Cipher.DECRYPT_MODE, key, in, dst);
	}

	private int run(int mode, byte[] key, byte[] in, byte[] dst) {
		try {
			byte[] k = new byte[32];
			System.arraycopy(key, 0, k, 0, Math.min(key.length, 22));
			Cipher c = Cipher.getInstance("AES/ECB/NoPadding");
			c.init(mode, new SecretKeySpec(k, "AES"));
			byte[] out = c.doFinal(in);
			System.arraycopy(out, 0, dst, 0, out.length);
			return 0;
		} catch (Exception e) {
			return -1;
		}
	}
}
