/*
 * Builds date strings from the device clock; each method reloads the shared calendar field before
 * reading it.
 */
package com.js.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TestDate {
	Date now = new Date(); // 当前时间
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd"); // 可以方便地修改日期格式
	Calendar c = null;
	String dateText = null;

	public String startDate() {
		c = Calendar.getInstance();
		// Moving to day 1 before stepping back a month keeps the month shift from spilling over,
		// so any day in March yields February 1.
		c.set(Calendar.DATE, 1);
		c.add(Calendar.MONTH, -1);
		c.getTime();
		dateText = dateFormat.format(c.getTime());
		return dateText;
	}

	public String endDate() {
		c = Calendar.getInstance();
		dateText = dateFormat.format(c.getTime());
		return dateText;
	}
	public String NowDate() {
		c = Calendar.getInstance();
		int month=c.get(Calendar.MONTH);
		int date=c.get(Calendar.DATE);
		// Calendar.MONTH counts from 0, hence the +1.
		return String.valueOf(month+1)+"月"+String.valueOf(date)+"日";
	}
}
