/*
 * Shows a date-picking dialog and, once it is confirmed, checks the chosen check-in and check-out
 * dates against the server clock before storing them and asking the listener to refresh. The
 * dialog callback reads Constants.startTime and Constants.endTime and splits each into year,
 * zero-based month and day with getYMD. isOk then tests each date's distance from
 * UpdateServerTime.serverTime. The static helpers format today, tomorrow or an offset day as
 * yyyy-MM-dd text, or turn such text into display text through PodinnDefault.addTime.
 */
package com.prilerex.podinn.tools;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.prilerex.podinn.R;
import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.views.EggCalendar;
import com.prilerex.podinn.webservice.UpdateServerTime;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimeTools {
	private PodinnActivity act;
	EggCalendar calendar;
	
	public TimeTools(PodinnActivity act) {
		this.act = act;
	}
	/**
	 * Callback run after a date is accepted so the caller can redraw its dates; it is optional,
	 * and every call site checks it for null first.
	 */
	public interface TimeToolNotify {
		void refreshUI();
	}

	private TimeToolNotify timeToolNotify;

	public void setTimeToolNotify(TimeToolNotify timeToolNotify) {
		this.timeToolNotify = timeToolNotify;
	}

	public void setEntryTime() {
		AlertDialog.Builder adb = new AlertDialog.Builder(act);
		adb.setTitle("请手指拖拽选择日期");
		View view = act.getLayoutInflater().inflate(R.layout.view6, null);
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.view6);
		calendar = new EggCalendar(act);
		// The calendar is sized by scaled density, so 260 by 280 becomes 520 by 560 pixels at a
		// density of 2.0.
		layout.addView(new EggCalendar(act), new LinearLayout.LayoutParams((int) (260 * act.mDisplayMetrics.scaledDensity), 
				(int) (280 * act.mDisplayMetrics.scaledDensity)));
		adb.setView(view);
		
		adb.setPositiveButton(act.getString(R.string.podfind_sure),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						//判断起定时间
						if(Constants.startTime!=null&&Constants.endTime!=null){
								int[] start = getYMD(Constants.startTime);
								// Code 44 selects the check-in message and accepts a date from
								// today up to 44 days past server time.
								if (isOk(start[0], start[1], start[2],
										44)) {
									Calendar calendar=Calendar.getInstance();
									calendar.set(start[0], start[1], start[2]);
									// Calendar.set changes only year, month and day, so the stored
									// check-in keeps the current time of day.
									PodinnDefault.initTime(calendar.getTimeInMillis());
									if (timeToolNotify != null) {
										timeToolNotify.refreshUI();
									}
								}
								int[] end = getYMD(Constants.endTime);
								Log.e("start:"+Constants.startTime, "endTime:"+Constants.endTime);
								if (isOk(end[0], end[1], end[2], 45)) {
									Calendar leaveC = PodinnDefault
											.getLeaveCalendar();
									Calendar inC = PodinnDefault.getInCalendar();
									Calendar newC = Calendar
											.getInstance();
									newC.set(end[0], end[1],end[2]);
									// Whole days from check-out back to check-in, truncated toward
									// zero: a check-out two days after check-in gives about -2,
									// while a same-day check-out gives 0.
									int day = (int) ((inC.getTimeInMillis() - newC
											.getTimeInMillis()) / (1000 * 60 * 60 * 24));
									// Check-out must fall 1 to 7 days after check-in; otherwise
									// only the toast appears and the stored check-out is left
									// unchanged.
									if (day < 0 && day >= -7) {
										leaveC.set(end[0], end[1],end[2]);
										if (timeToolNotify != null) {
											timeToolNotify.refreshUI();
										}
									} else {
										Toast.makeText(act,
												"预订天数最多7天，最少1天", Toast.LENGTH_LONG)
												.show();
									}
								}
				}
				}
		});
		adb.show();
	}

	/**
	 * Formats the date as yyyyMMdd and slices fixed positions, lowering the month by one so it
	 * matches Calendar.set; a date in March yields month 2.
	 */
	public int[] getYMD(Date dates) {
		
		int[] ymd = new int[3];
		SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyyMMdd");
		String date =simpleDateFormat.format(dates);
		ymd[0] = Integer.parseInt(date.substring(0, 4));
		ymd[1] = Integer
				.parseInt(date.substring(4, 6)) - 1;
		ymd[2] = Integer.parseInt(date.substring(6, 8));
		return ymd;
	}

	/**
	 * Counts whole days from server time to the chosen date (negative for future dates) and
	 * accepts only counts from -limitCode through 0, that is, today up to limitCode days ahead. A
	 * date three days ahead gives about -3 and passes with code 44. Any code other than 44 or 45
	 * returns false without a toast.
	 */
	private boolean isOk(int year, int monthOfYear, int dayOfMonth,
			int limitCode) {
		boolean ok = false;
		Calendar newC = Calendar.getInstance();
		newC.set(year, monthOfYear, dayOfMonth);
		int day = (int) ((UpdateServerTime.serverTime - newC
				.getTimeInMillis()) / (1000 * 60 * 60 * 24));
		if (limitCode == 44) {
			if ((day < 1) && (day >= -limitCode)) {
				ok = true;
			} else {
				Toast.makeText(act, "入店时间超出限制", Toast.LENGTH_LONG)
						.show();
				ok = false;
			}
		} else if (limitCode == 45) {
			if ((day < 1) && (day >= -limitCode)) {
				ok = true;
			} else {
				Toast.makeText(act, "离店时间超出限制", Toast.LENGTH_LONG)
						.show();
				ok = false;
			}
		}
		return ok;
	}
	
	/**
	 * 转换显示日期
	 * 
	 * @param date
	 * @return
	 */
	public static String getShowTime(String date) {
		// Expects yyyy-MM-dd text; on a parse failure the trace is printed and an empty string is
		// returned. The month passed to addTime is zero-based.
		Calendar calendar = Calendar.getInstance();
		StringBuilder str = new StringBuilder();
		try {
			calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
			int month = calendar.get(Calendar.MONTH);
			PodinnDefault.addTime(str, month, calendar); 
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return str.toString();
	}
	
	/**
	 * 获取当前日期
	 * @return
	 */
	public static String getNowDate(){
        Date dt=new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(dt);
	}
	
	/**
	 * Uses the device clock rather than serverTime, and Calendar.add rolls over month and year
	 * ends.
	 */
	public String getTomorrowDate(){
		Date date=new Date();
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH,1);
		date = calendar.getTime();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(date);
	}
	
	/**
	 * days may be negative for past dates; 0 gives the same text as getNowDate.
	 */
	public static String getSetDate(int days){
		Date date=new Date();
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH,days);
		
		date = calendar.getTime();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		return formatter.format(date);
	}

}
