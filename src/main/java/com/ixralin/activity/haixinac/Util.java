package com.ixralin.activity.haixinac;

import android.os.Build;

/**
 * Misc utilities class. Should be used when you need to test API levels.
 */
public class Util {

	/**
	 * Checks whether the device has api level >= 11
	 * @return true if supports API 11
	 */
	public static boolean isHoneyComb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
	
	/**
	 * True on API level 16 (Jelly Bean) or newer.
	 */
	public static boolean isJellyBean() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}
}
