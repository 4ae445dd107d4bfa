package com.game.hl.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time formatting, and cache-age checks.
 */
public class TimeUtils {
	/** Pattern of the time stamps saved by formatDateToString and read by compareCacheDateTime. */
	private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static String formatDateToString(Date date) {
		return new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA).format(date);
	}

	/**
	 * True while a time saved by formatDateToString is less than the given minutes old.
	 */
	public static boolean compareCacheDateTime(String savedTime, Integer minutes) {
		try {
			Date saved = new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA).parse(savedTime);
			long age = System.currentTimeMillis() - saved.getTime();
			return age >= 0 && age < minutes * 60L * 1000L;
		} catch (ParseException e) {
			return false;
		}
	}

	/**
	 * True while a time saved in epoch seconds is less than the given seconds old.
	 */
	public static boolean compareCacheDateTime(long savedSeconds, int seconds) {
		long age = System.currentTimeMillis() / 1000L - savedSeconds;
		return age >= 0 && age < seconds;
	}

	public static int getNowHour() {
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
	}

	public static String getNowTime(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}

	/**
	 * Message time for lists: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" this year,
	 * else "yyyy-MM-dd".
	 */
	public static String dateFormat(long ms) {
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(ms);
		String pattern;
		if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
			pattern = "yyyy-MM-dd";
		} else if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
			pattern = "HH:mm";
		} else if (now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR) == 1) {
			pattern = "昨天 HH:mm";
		} else {
			pattern = "MM-dd HH:mm";
		}
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
	}

	/** "MM-dd HH:mm" of a time in milliseconds. */
	public static String formatTime(long ms) {
		return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(ms));
	}

	/** Seconds as "mm:ss", or "h:mm:ss" from one hour on. */
	public static String getAudioShowlength(int seconds) {
		return clock(seconds);
	}

	/** Remaining seconds as "mm:ss" / "h:mm:ss"; "" when none are left. */
	public static String timeGap(long seconds) {
		if (seconds <= 0) {
			return "";
		}
		return clock(seconds);
	}

	private static String clock(long seconds) {
		long h = seconds / 3600;
		long m = seconds % 3600 / 60;
		long s = seconds % 60;
		if (h > 0) {
			return String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s);
		}
		return String.format(Locale.CHINA, "%02d:%02d", m, s);
	}
}
