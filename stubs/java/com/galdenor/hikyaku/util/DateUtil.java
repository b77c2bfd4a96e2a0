/*
 * Stand-in for the missing CMS framework: today's date and time as text, and date arithmetic on
 * "yyyy/MM/dd" dates.
 */
package com.galdenor.hikyaku.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	private static final String DATE = "yyyy/MM/dd";

	/** Today as yyyy/MM/dd. */
	public static String getDate() {
		return new SimpleDateFormat(DATE).format(new Date());
	}

	/** The time now as HH:mm:ss. */
	public static String getTime() {
		return new SimpleDateFormat("HH:mm:ss").format(new Date());
	}

	/** The yyyy/MM/dd date moved by n units of the Calendar field (e.g. Calendar.MONTH). */
	public static String addDateTime(String date, int calendarField, int n) {
		SimpleDateFormat f = new SimpleDateFormat(DATE);
		f.setLenient(false);
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(f.parse(date));
		} catch (ParseException e) {
			throw new IllegalArgumentException("not a yyyy/MM/dd date: " + date, e);
		}
		c.add(calendarField, n);
		return f.format(c.getTime());
	}
}
