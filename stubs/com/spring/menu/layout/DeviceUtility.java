// Stand-in for the spring-menu library's DeviceUtility: the screen size.
package com.spring.menu.layout;

import android.content.Context;
import android.util.DisplayMetrics;

public class DeviceUtility {
	/** {width, height} in pixels. */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}
}
