package com.ixralin.utility;

/**
 * Parameter strings of the form "k=v$k=v".
 */
public class Utils {

	/** Value of key, null when absent. */
	public static String getValueBykey(String param, String key) {
		if (param == null) {
			return null;
		}
		for (String item : param.split("\\$")) {
			int pos = item.indexOf('=');
			if (pos > 0 && item.substring(0, pos).trim().equals(key)) {
				return item.substring(pos + 1).trim();
			}
		}
		return null;
	}
}
