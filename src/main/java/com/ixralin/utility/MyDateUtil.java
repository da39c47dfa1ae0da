package com.ixralin.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Server times are UTC ("yyyy-MM-dd HH:mm:ss", also with 'T' and a trailing 'Z'); the screens
 * show local time.
 */
public class MyDateUtil {

	/** UTC time string to local "yyyy-MM-dd HH:mm"; text that is not such a time comes back as is. */
	public static String chageUtcDateToLocalStr(String utc) {
		if (utc == null) {
			return "";
		}
		SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		in.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			Date date = in.parse(utc.trim().replace('T', ' ').replace("Z", ""));
			return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date);
		} catch (ParseException e) {
			return utc;
		}
	}

	/** Now, shifted so that a local-time formatter prints the UTC date and time. */
	public static Date getUtcDate() {
		long now = System.currentTimeMillis();
		return new Date(now - TimeZone.getDefault().getOffset(now));
	}
}
