package com.prilerex.podinn.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.Screens;
import com.prilerex.podinn.activity.HoursHotelDetailActivty;
import com.prilerex.podinn.activity.IntroductionActivity;
import com.prilerex.podinn.views.EggCalendar;
import com.prilerex.podinn.webservice.UpdateServerTime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToolRulesTest {

	@Test
	public void loginStateFollowsLoginAndLogout() {
		Context ctx = RuntimeEnvironment.getApplication();
		assertFalse(LoginState.isLogin(ctx));
		// third-party login only reports the user id
		LoginState.setUserid(ctx, "ok");
		assertTrue(LoginState.isLogin(ctx));
		// logout writes the text "false", then clears the id
		ctx.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("isLogin", "false").commit();
		assertFalse(LoginState.isLogin(ctx));
		LoginState.setUserid(ctx, null);
		assertFalse(LoginState.isLogin(ctx));
	}

	@Test
	public void barOfTheHourlyDetailShowsThatHotelAndLeadsBackToIt() throws Exception {
		Screens.server();
		HoursHotelDetailActivty hours = Robolectric.buildActivity(HoursHotelDetailActivty.class,
				new Intent(RuntimeEnvironment.getApplication(), HoursHotelDetailActivty.class).putExtra("hotelId", "1001"))
				.setup().get();
		Screens.settle();
		hours.findViewById(R.id.introductionText).performClick();
		assertFalse(hours.isFinishing());
		IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class,
				shadowOf(hours).getNextStartedActivity()).setup().get();
		assertTrue(((TextView) intro.findViewById(R.id.introduce)).getText().toString().startsWith("布丁酒店杭州武林广场店"));

		intro.findViewById(R.id.hotelBookingRel).performClick();
		Intent back = shadowOf(intro).getNextStartedActivity();
		assertEquals(HoursHotelDetailActivty.class.getName(), back.getComponent().getClassName());
		assertEquals("1001", back.getStringExtra("hotelId"));
		assertTrue(intro.isFinishing());
	}

	@Test
	public void shortDistanceIsInKilometresAcrossTheDateLine() {
		assertEquals(111.19, HotelDetailButtom.GetShortDistance(120, 30, 120, 31), 0.01);
		assertEquals(111.19, HotelDetailButtom.GetShortDistance(179.5, 0, -179.5, 0), 0.01);
	}

	// 2026-03-04 is a Wednesday: today is the 4th cell of the first week row
	private Calendar today;
	private EggCalendar calendar;

	private void touch(int action, int days) {
		int index = 3 + days;
		calendar.onTouchEvent(MotionEvent.obtain(0, 0, action, index % 7 * 100 + 50, (index / 7 + 1) * 100 + 50, 0));
	}

	private String day(int days) {
		Calendar c = (Calendar) today.clone();
		c.add(Calendar.DAY_OF_MONTH, days);
		return format(c.getTime());
	}

	private static String format(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	@Test
	public void eggCalendarKeepsStayWithinRange() {
		long now = UpdateServerTime.serverTime, in = PodinnDefault.getInCalendar().getTimeInMillis(),
				leave = PodinnDefault.getLeaveCalendar().getTimeInMillis();
		try {
			pickWithinRange();
		} finally {
			UpdateServerTime.serverTime = now;
			PodinnDefault.initTime(in);
			PodinnDefault.getLeaveCalendar().setTimeInMillis(leave);
		}
	}

	private void pickWithinRange() {
		today = Calendar.getInstance();
		today.set(2026, Calendar.MARCH, 4, 10, 0, 0);
		UpdateServerTime.serverTime = today.getTimeInMillis();
		PodinnDefault.initTime(today.getTimeInMillis());
		calendar = new EggCalendar(RuntimeEnvironment.getApplication());
		calendar.layout(0, 0, 700, 900);
		assertEquals(day(0), format(Constants.startTime));
		assertEquals(day(1), format(Constants.endTime));

		touch(MotionEvent.ACTION_DOWN, 2);
		touch(MotionEvent.ACTION_MOVE, 9);
		touch(MotionEvent.ACTION_UP, 10); // 8 nights: refused
		assertEquals(day(2), format(Constants.startTime));
		assertEquals(day(9), format(Constants.endTime));

		touch(MotionEvent.ACTION_DOWN, -1); // past
		touch(MotionEvent.ACTION_DOWN, 45); // beyond the last check-in day
		assertEquals(day(2), format(Constants.startTime));

		touch(MotionEvent.ACTION_DOWN, 44);
		touch(MotionEvent.ACTION_UP, 46); // check-out at most 45 days ahead
		assertEquals(day(44), format(Constants.startTime));
		assertEquals(day(45), format(Constants.endTime));
	}
}
