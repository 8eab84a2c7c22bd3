/*
 * Holds the default city and area in the "podinn" preferences and formats the check-in and leave
 * dates kept in two Calendars shared with the application object. initTime sets check-in to a
 * given instant and leave to exactly one day later; the getters then render day numbers, month and
 * weekday labels, full dates through the shared date format, and the night count. Because the
 * Calendar and format objects are the application's own, any change made through them, here or via
 * getInCalendar and getLeaveCalendar, is seen wherever they are used.
 */
package com.prilerex.podinn.tools;

import android.app.Activity;
import android.content.SharedPreferences;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.activity.PodinnApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PodinnDefault {

	public static final String CITY_NAME = "cityName";
	public static final String AREA_TYPE = "areaType";
	public static final String CITY_ID = "cityID";
	public static final String AREA_NAME = "areaName";
	public static final String AREA_ID = "areaID";
	public static final String HASZHOTEL = "hasZhotel";
	public static final String HASPODDINHOTEL = "hasPoddinHotel";
	
	static final Calendar inCalendar;
	static final Calendar leaveCalendar;
	static final SimpleDateFormat dateFormat;
	
	
	static {
		// These are references, not copies, so the application's fields must already be set when
		// this class loads.
		inCalendar = PodinnApplication.inCalendar;
		leaveCalendar = PodinnApplication.leaveCalendar;
		dateFormat = PodinnApplication.dateFormat;
	}

	public static void initTime(long timeInMillis) {
		PodinnDefault.inCalendar.setTimeInMillis(timeInMillis);
		PodinnDefault.leaveCalendar
				.setTimeInMillis(PodinnDefault.inCalendar.getTimeInMillis());
		// Leave is derived from check-in rather than from timeInMillis directly; for example,
		// check-in on 31 January gives leave on 1 February as DAY_OF_MONTH rolls over into the
		// next month.
		PodinnDefault.leaveCalendar.add(Calendar.DAY_OF_MONTH, 1);
	}

	public static HashMap<String, String> getDefaultCity(Activity act) {
		HashMap<String, String> map = new HashMap<String, String>();
		SharedPreferences share = act.getSharedPreferences("podinn",
				Activity.MODE_PRIVATE);
		// Missing keys fall back to defaults, so the returned map always holds all five keys;
		// HASZHOTEL and HASPODDINHOTEL are not read here.
		String cityName = share.getString(CITY_NAME, "请选择城市");
		String cityID = share.getString(CITY_ID, "-32");
		String areaName = share.getString(AREA_NAME, "全部");
		String areaID = share.getString(AREA_ID, "0");
		String areaType = share.getString(AREA_TYPE, "0");

		map.put(CITY_NAME, cityName);
		map.put(AREA_TYPE, areaType);
		map.put(CITY_ID, cityID);
		map.put(AREA_NAME, areaName);
		map.put(AREA_ID, areaID);
		return map;
	}

	public static void setDefaultCity(PodinnActivity act,
			HashMap<String, String> map) {
		SharedPreferences.Editor edit = act.getSharedPreferences("podinn", Activity.MODE_PRIVATE)
				.edit();
		Set<Map.Entry<String, String>> entrys = map.entrySet();
		for (Map.Entry<String, String> entry : entrys) {
			// Every entry is written, so any key in the map, not just the five city fields, ends
			// up in the preferences; existing keys absent from the map are kept.
			edit.putString(entry.getKey(), entry.getValue());
		}
		edit.commit();
	}

	public static String getInDay() {
		int date = PodinnDefault.inCalendar.get(Calendar.DAY_OF_MONTH);
		// Pads single digits, so day 7 becomes "07".
		if (date < 10) {
			return "0" + date;
		}
		return String.valueOf(date);
	}

	public static String getLeaveDay() {
		int date = PodinnDefault.leaveCalendar.get(Calendar.DAY_OF_MONTH);
		if (date < 10) {
			return "0" + date;
		}
		return String.valueOf(date);
	}

	public static String getInDayAndMonth() {
		StringBuilder sb = new StringBuilder();
		int month = PodinnDefault.inCalendar.get(Calendar.MONTH);
		addTime(sb, month, PodinnDefault.inCalendar);

		return sb.toString();
	}

	public static boolean checkDate() {
		int inDay = PodinnDefault.inCalendar.get(Calendar.DAY_OF_MONTH);
		int leaveDay = PodinnDefault.leaveCalendar.get(Calendar.DAY_OF_MONTH);
		// Only day-of-month is compared, so check-in on 5 March and leave on 5 April also count as
		// equal.
		return inDay == leaveDay;
	}

	public static String getInDayAndMonth2() {
		StringBuilder sb = new StringBuilder();
		int month = PodinnDefault.inCalendar.get(Calendar.MONTH);
		int day = PodinnDefault.inCalendar.get(Calendar.DAY_OF_MONTH);

		addTime2(sb, month, day);

		return sb.toString();
	}

	public static String getLeaveDayAndMonth() {
		StringBuilder sb = new StringBuilder();
		int month = PodinnDefault.leaveCalendar.get(Calendar.MONTH);
		addTime(sb, month, PodinnDefault.leaveCalendar);
		return sb.toString();
	}

	public static String getLeaveDayAndMonth2() {
		StringBuilder sb = new StringBuilder();
		int month = PodinnDefault.leaveCalendar.get(Calendar.MONTH);
		int day = PodinnDefault.leaveCalendar.get(Calendar.DAY_OF_MONTH);

		addTime2(sb, month, day);
		return sb.toString();
	}

	public static String getInTime() {
		return dateFormat
				.format(PodinnDefault.inCalendar.getTimeInMillis());
	}

	public static String getLeaveTime() {
		return dateFormat
				.format(PodinnDefault.leaveCalendar.getTimeInMillis());
	}

	public static String betweenDay() {
		long time = PodinnDefault.leaveCalendar.getTimeInMillis()
				- PodinnDefault.inCalendar.getTimeInMillis();

		// Integer division by the milliseconds in a day; right after initTime this gives "1".
		return String.valueOf(time / (24 * 60 * 60 * 1000));
	}

	public static void addTime(StringBuilder sb, int month, Calendar calendar) {

		// Calendar.MONTH is zero-based, so January's 0 becomes "01", and a value of 13 is also
		// written as "01"; the result is the month, a newline, then the short weekday.
		int m = month + 1;
		if (m < 10) {
			sb.append("0");
			sb.append(m);
		} else if (13 == m) {
			sb.append("01");
		} else {
			sb.append(m);
		}

		sb.append("月");
		sb.append("\n");
		sb.append(getWhereWeek(calendar));
	}

	public static String getWhereWeek(Calendar calendar) {
		String whatDay = "";
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; anything else yields the fallback
		// label.
		int i = calendar.get(Calendar.DAY_OF_WEEK);
		switch (i) {
		case 1:
			whatDay = "周日";
			break;

		case 2:
			whatDay = "周一";
			break;

		case 3:
			whatDay = "周二";
			break;
		case 4:
			whatDay = "周三";
			break;
		case 5:
			whatDay = "周四";
			break;
		case 6:
			whatDay = "周五";
			break;
		case 7:
			whatDay = "周六";
			break;

		default:
			whatDay = "无";
			break;
		}
		return whatDay;
	}

	private static void addTime2(StringBuilder sb, int month, int day) {

		int m = month + 1;
		if (m < 10) {
			sb.append("0");
			sb.append(m);
		} else {
			sb.append(m);
		}

		sb.append("/");

		// Produces month/day, so month 2 and day 9 give "03/09".
		if (day < 10) {
			sb.append("0");
			sb.append(day);
		} else {
			sb.append(day);
		}
	}

	public static String getInWeek() {
		return week(inCalendar);
	}

	public static String getLeaveWeek() {
		return week(leaveCalendar);
	}
	
	private static String week(Calendar c) {
		String whatDay = "";
		// Same mapping as getWhereWeek, but with the longer weekday labels.
		int i = c.get(Calendar.DAY_OF_WEEK);
		switch (i) {
		case 1:
			whatDay = "星期天";
			break;

		case 2:
			whatDay = "星期一";
			break;

		case 3:
			whatDay = "星期二";
			break;
		case 4:
			whatDay = "星期三";
			break;
		case 5:
			whatDay = "星期四";
			break;
		case 6:
			whatDay = "星期五";
			break;
		case 7:
			whatDay = "星期六";
			break;

		default:
			whatDay = "无";
			break;
		}
		return whatDay;
	}

	public static Calendar getInCalendar() {
		return inCalendar;
	}

	public static Calendar getLeaveCalendar() {
		return leaveCalendar;
	}
}
