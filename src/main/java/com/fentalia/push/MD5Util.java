/*
 * Computes MD5 digests of files, strings and byte ranges, optionally followed by one or two key
 * parts, and renders them as upper-case hex through bufferToHex and appendHexPair. Every method
 * swallows exceptions: the string forms then return "" (or null for the file and three-string
 * forms) and the byte forms return null. Keys are appended after the data, so the digest covers
 * data followed by key1 and then key2.
 */
package com.fentalia.push;

import java.io.File;
import java.io.FileInputStream;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

class MD5Util {

	/**
	 * Indexed by a 4-bit nibble value, which yields upper-case hex, so the byte 0xAB becomes "AB".
	 */
	protected static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6',
	  '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * Maps the whole file read-only and digests it in one update; any failure, such as a missing
	 * file, gives null.
	 */
	public static String getFileMD5String(File file) {
	  String value = null;
	  FileInputStream in = null;
	  
	  try {
	   MessageDigest digest = MessageDigest.getInstance("MD5");
	   digest.reset();
	   in = new FileInputStream(file);
	   FileChannel ch = in.getChannel();
	   MappedByteBuffer byteBuffer = ch.map(FileChannel.MapMode.READ_ONLY, 0,
	     file.length());
	   digest.update(byteBuffer);
	   value = bufferToHex(digest.digest());
	   ((Buffer) byteBuffer).flip();
	   ch.close();
	   in.close();
	  } catch (Exception e) {
		  value = null;
	  } finally {
		  if (in != null) {
			  try {
				  in.close();
			  } catch (Exception e) {
			  }
		  }
	  }

	  return value;
	 }

	/**
	 * Streams the file in 2048-byte chunks. It returns null when the path is not a regular file,
	 * when the file is empty, or on any error.
	 */
	public static String MD5File(String filename){  
		String value = null;   
		try {     
			File file = new  File (filename);   
			if (!file.isFile()) {    
				return value;  
			}       
			byte [] buffer = new  byte [ 2048 ];    
			FileInputStream in = new  FileInputStream(filename);   
			MessageDigest digest = MessageDigest.getInstance("MD5");  
			
			boolean nullFile = true;
			try {
			// read returns -1 at end of file, which ends the loop.
			for (int numRead = 0;  (numRead = in.read(buffer)) > 0;) {   
				nullFile = false;
				digest.update(buffer, 0 , numRead);  
			
			}    
			} finally {
			in.close ();    	
			}
			
			// A zero-byte file yields null rather than the digest of empty input.
			if(nullFile){
				return value;
			}
			
			value = bufferToHex(digest.digest());    
		 } 
		catch  (Exception e) {    
		 }  
		
		return value; 
	} 
	
	// Returns the MD5 digest of the string's bytes as upper-case hex
	public static String getMD5String(String s) {
	  return getMD5String(s.getBytes());
	}

	public static String getMD5String(String sSrc, String sKey) {
	  return getMD5String(sSrc.getBytes(), sKey.getBytes());
	}

	
	/**
	 * Empty key strings become null. key2's length is passed as 0 whenever key1 is null, so key2
	 * then adds no bytes. A null source returns null, unlike the "" that the byte forms give on
	 * failure.
	 */
	public static String getMD5String(String sSrc, String sKey1, String sKey2) {
		String sResult = null;
		if(null != sSrc) {
			byte[] aData = sSrc.getBytes();
			byte[] aKey1 = (sKey1.length() == 0) ? null:sKey1.getBytes();
			byte[] aKey2 = (sKey2.length() == 0) ?null:  sKey2.getBytes();
			sResult = getMD5String(aData, 0, aData.length, aKey1, 0, ((aKey1 == null)? 0:aKey1.length), aKey2, 0, ((aKey1 == null || aKey2 == null)? 0:aKey2.length));
		}
		return sResult;
	}
	
	/**
	 * Only the key1 range is chosen by the caller; the data and key2 are used whole.
	 */
	public static String getMD5String(String sData, byte[] key1, int nOffset, int nLen, String sKey2) {
		byte[] aData = sData.getBytes();
		byte[] aKey2 = sKey2.getBytes();
		return getMD5String(aData, 0, aData.length, key1, nOffset, nLen, aKey2, 0, aKey2.length);
	}
	
	/**
	 * Returns the raw 16-byte digest instead of hex, or null on failure.
	 */
	public static byte[] getMM5Byte(String sSrc) {
		byte[] bytes = sSrc.getBytes();
		byte[] md5Char = null;
		try {
			MessageDigest messagedigest = MessageDigest.getInstance("MD5");
			messagedigest.reset();
			messagedigest.update(bytes);
			md5Char = 	messagedigest.digest();
		} catch(final Exception e) {
			
		}

		return md5Char;
	}
	
	public static String getMD5String(byte[] bytes) {
	  String value = "";
	  try {
	   MessageDigest digest = MessageDigest.getInstance("MD5");
	   digest.reset();
	   digest.update(bytes);
	   value = bufferToHex(digest.digest());
	  } catch (final Exception e) {
	   
	  }
	  return value;
	 }

	/**
	 * Produces MD5(bytes followed by key); a null key leaves plain MD5(bytes).
	 */
	public static String getMD5String(byte[] bytes, byte[] key) {
	  String value = "";
	  try {
	   MessageDigest digest = MessageDigest.getInstance("MD5");

	   digest.reset();
	   digest.update(bytes);
	   if (null != key) {
	    digest.update(key);
	   }
	   value = bufferToHex(digest.digest());
	  } catch (final Exception e) {

	  }

	  return value;
	 }
	
	public static byte[] getMd5Char(byte[] bytes, int n1Off, int n1Len, byte[] key1,int n2Off, int n2Len, byte[] key2, int n3Off, int n3Len) {
		byte[] md5Char = null;
		try {
			MessageDigest messagedigest = MessageDigest.getInstance("MD5");

			messagedigest.reset();
			messagedigest.update(bytes, n1Off, n1Len);
			// key1 is used only when it is non-null and its length is positive, while key2 needs
			// only to be non-null; an offset or length outside an array throws and yields null.
			if (null != key1 && n2Len > 0) {
				messagedigest.update(key1, n2Off, n2Len);
			}
			
			if(null != key2) {
				messagedigest.update(key2, n3Off, n3Len);
			}

			md5Char = messagedigest.digest();
		} catch (final Exception e) {

		}

		return md5Char;

	}
	
	/**
	 * Same digest as getMd5Char but returned as hex, with "" on failure.
	 */
	public static String getMD5String(byte[] bytes, int n1Off, int n1Len, byte[] key1,int n2Off, int n2Len, byte[] key2, int n3Off, int n3Len) {
		  String value = "";
		  try {
		   MessageDigest digest = MessageDigest.getInstance("MD5");

		   digest.reset();
		   digest.update(bytes, n1Off, n1Len);
		   if (null != key1 && n2Len > 0) {
		    digest.update(key1, n2Off, n2Len);
		   }
		   if(null != key2) {
			   digest.update(key2, n3Off, n3Len);
		   }
		   
		   value = bufferToHex(digest.digest());
		  } catch (final Exception e) {

		  }

		  return value;
		 }
	
	/**
	 * Digests the byte range followed by the string's bytes in the platform default charset.
	 */
	public static String getMD5String(byte[] bytes, int n1Off, int n1Len, String sSinIn) {
		  String value = "";
		  try {
		   MessageDigest digest = MessageDigest.getInstance("MD5");

		   digest.reset();
		   digest.update(bytes, n1Off, n1Len);
		   byte[] key = sSinIn.getBytes();
		   if (null != key) {
		    digest.update(key);
		   }
		   
		   value = bufferToHex(digest.digest());
		  } catch (final Exception e) {

		  }

		  return value;
		 }
	
	/**
	 * Digests only the given range and returns raw bytes, or null on a bad range.
	 */
	public static byte[]getMD5Byte(byte[] bytes, int n1Off, int n1Len) {
		byte[] md5Char = null;
		try {
			MessageDigest messagedigest = MessageDigest.getInstance("MD5");

			messagedigest.reset();
			messagedigest.update(bytes, n1Off, n1Len);

			md5Char = messagedigest.digest();
		} catch (final Exception e) {

		}

		return md5Char;
	}

	private static String bufferToHex(byte bytes[]) {
	  return bufferToHex(bytes, 0, bytes.length);
	}

	/**
	 * Encodes the n bytes starting at index m, two characters per byte; for example {0x0F, 0xA0}
	 * becomes "0FA0".
	 */
	private static String bufferToHex(byte bytes[], int m, int n) {
	  final StringBuffer stringbuffer = new StringBuffer(2 * n);
	  final int k = m + n;
	  for (int l = m; l < k; l++) {
	   appendHexPair(bytes[l], stringbuffer);
	  }
	  return stringbuffer.toString();
	 }

	private static void appendHexPair(byte bt, StringBuffer stringbuffer) {
	  // Masking before the shift keeps the index in 0 to 15 despite sign extension: the byte -1
	  // (0xFF) gives 0xF0 >> 4 = 15, so 'F'.
	  final char c0 = hexDigits[(bt & 0xf0) >> 4];
	  final char c1 = hexDigits[bt & 0xf];
	  stringbuffer.append(c0);
	  stringbuffer.append(c1);
	 }
}
