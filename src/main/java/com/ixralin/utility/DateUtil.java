/*
 * Wraps SimpleDateFormat. Any exception, such as a bad pattern or unparsable text, yields null.
 */
package com.ixralin.utility;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	
	public static String formatDate(String type,Date data){
		String date = null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(type);
			// A null date formats the current time.
			date = sdf.format(data != null ? data : new Date());
		} catch (Exception e) {
		}
		return date;
	}
	
	public static Date formatToDate(String format,String datest){
		Date d=null;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			// Parse failures leave d null.
			d=sdf.parse(datest);
		} catch (Exception e) {
		}
		return d;
	}
}
