// Stand-in for the smart-box SDK's logger.
package com.ideal.think;

import android.util.Log;

public class LogInfo {

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}
}
