package com.branelia.fruit.uc.utils;

import com.branelia.fruit.uc.config.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Time spans in seconds as Chinese text, and the date formats the windows show. */
public class DateUtil {

	public static final SimpleDateFormat time2 = new SimpleDateFormat("HH:mm");

	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	public static final SimpleDateFormat db2TimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public static final SimpleDateFormat db2MinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	private static final SimpleDateFormat monthDay = new SimpleDateFormat("M月d日");

	private static final SimpleDateFormat dayTime = new SimpleDateFormat("M月d日 HH:mm");

	private static final SimpleDateFormat hourMinute = new SimpleDateFormat("HH:mm");

	/** Days, hours and minutes, leaving out zero parts; seconds under a minute, "" for none. */
	public static String formatTime(int second) {
		StringBuilder buf = new StringBuilder();
		int day = second / 86400;
		int hour = second % 86400 / 3600;
		int minute = second % 3600 / 60;
		if (day > 0)
			buf.append(day).append("天");
		if (hour > 0)
			buf.append(hour).append("小时");
		if (minute > 0)
			buf.append(minute).append("分");
		if (second > 0 && second < 60)
			buf.append(second).append("秒");
		return buf.toString();
	}

	/** A countdown clock, hh:mm:ss; 0 or less gives 00:00:00. */
	public static String _formatTime(int second) {
		if (second < 0)
			second = 0;
		return String.format("%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
	}

	/** Hours and minutes, the minutes rounded up, so the text ends with "分" unless it is whole hours. */
	public static String formatMinute(int second) {
		int minute = (second + 59) / 60;
		if (minute < 60)
			return minute + "分";
		return minute / 60 + "小时" + (minute % 60 > 0 ? minute % 60 + "分" : "");
	}

	/** Hours, minutes and seconds, leaving out zero parts. */
	public static String formatSecond(int second) {
		StringBuilder buf = new StringBuilder();
		if (second >= 3600)
			buf.append(second / 3600).append("小时");
		if (second % 3600 >= 60)
			buf.append(second % 3600 / 60).append("分");
		if (second % 60 > 0 || buf.length() == 0)
			buf.append(Math.max(second % 60, 0)).append("秒");
		return buf.toString();
	}

	/** Days and hours from an hour on, otherwise whole minutes (at least 1). */
	public static String formatHour(int second) {
		if (second < 3600)
			return Math.max(second / 60, 1) + "分钟";
		int day = second / 86400;
		int hour = second % 86400 / 3600;
		return (day > 0 ? day + "天" : "") + (hour > 0 ? hour + "小时" : "");
	}

	/** How long ago the time (seconds) was, as formatHour; callers add "前". */
	public static String formatBefore(int time) {
		return formatHour((int) (Config.serverTime() / 1000) - time);
	}

	public static String adjustTimeString(String str) {
		return str.endsWith("分") ? str + "钟" : str;
	}

	/** The date and time of a time in seconds. */
	public static String getDate(int time) {
		return dayTime.format(new Date(time * 1000L));
	}

	public static String getMonthDay(Date date) {
		return monthDay.format(date);
	}

	/** "今天 HH:mm", "昨天 HH:mm", or the month and day. */
	public static String getDateDesc(Date date) {
		Date now = new Date(Config.serverTime());
		if (isSameDay(date, now))
			return "今天 " + hourMinute.format(date);
		if (isSameDay(date, new Date(now.getTime() - 86400000L)))
			return "昨天 " + hourMinute.format(date);
		return monthDay.format(date);
	}

	public static boolean isSameDay(Date d1, Date d2) {
		Calendar c1 = Calendar.getInstance();
		c1.setTime(d1);
		Calendar c2 = Calendar.getInstance();
		c2.setTime(d2);
		return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
				&& c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
	}
}
