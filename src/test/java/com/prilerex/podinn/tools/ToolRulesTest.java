/*
 * Opens the hourly hotel detail for hotel 1001 on the StandInServer, taps its introduction bar and
 * then the introduction's booking bar. The test checks each screen that is started and which
 * screens finish.
 */
package com.prilerex.podinn.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.Screens;
import com.prilerex.podinn.activity.HoursHotelDetailActivty;
import com.prilerex.podinn.activity.IntroductionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToolRulesTest {

	@Test
	public void barOfTheHourlyDetailShowsThatHotelAndLeadsBackToIt() throws Exception {
		Screens.server();
		// The intent carries the hotelId that the introduction screen and the way back rely on.
		HoursHotelDetailActivty hours = Robolectric.buildActivity(HoursHotelDetailActivty.class,
				new Intent(RuntimeEnvironment.getApplication(), HoursHotelDetailActivty.class).putExtra("hotelId", "1001"))
				.setup().get();
		Screens.settle();
		// The introduction is started on top, so the detail screen must not finish.
		hours.findViewById(R.id.introductionText).performClick();
		assertFalse(hours.isFinishing());
		// The introduction is built from the intent the detail screen started, so it gets the same
		// extras.
		IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class,
				shadowOf(hours).getNextStartedActivity()).setup().get();
		// The introduction text starts with the name of the hotel the server returns for 1001.
		assertTrue(((TextView) intro.findViewById(R.id.introduce)).getText().toString().startsWith("布丁酒店杭州武林广场店"));

		// The booking bar starts the hourly detail again with hotelId 1001 and finishes the
		// introduction.
		intro.findViewById(R.id.hotelBookingRel).performClick();
		Intent back = shadowOf(intro).getNextStartedActivity();
		assertEquals(HoursHotelDetailActivty.class.getName(), back.getComponent().getClassName());
		assertEquals("1001", back.getStringExtra("hotelId"));
		assertTrue(intro.isFinishing());
	}
}
