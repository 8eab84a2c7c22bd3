package com.prilerex.podinn.activity;

import static com.prilerex.podinn.Screens.text;
import static com.prilerex.podinn.activity.HotelListTest.book;
import static com.prilerex.podinn.activity.HotelListTest.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.prilerex.podinn.R;
import com.prilerex.podinn.Screens;
import com.prilerex.podinn.tools.PodinnDefault;
import com.prilerex.podinn.webservice.UpdateServerTime;

import java.util.Calendar;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import podinn.server.StandInServer;

/** The booking screen's city (CityActivity), area (AreaActivity) and dates (TimeTools, EggCalendar). */
@RunWith(RobolectricTestRunner.class)
public class CityAreaDatesTest {
	@Before
	public void server() throws Exception {
		Screens.server();
	}

	@Test
	public void cityByInitialsAreaByPinyinAndTwoNightsAreShownAndKept() {
		BookHotelActivity book = book();

		book.findViewById(R.id.bookCityLayout).performClick();
		// Typing the initials "sz" must leave exactly one city; pick asserts this.
		pick(book, R.id.citySearch, "sz", R.id.citiesListView);
		assertEquals("苏州", text(book, R.id.bookCity));

		book.findViewById(R.id.bookAreaLayout).performClick();
		Activity area = pick(book, R.id.areaSearch, "gy", R.id.areaListView);
		assertEquals("当前位置-苏州", text(area, R.id.title));
		assertEquals("工业园区", text(book, R.id.bookArea));
		// The chosen city and area are kept as defaults and read back through getDefaultCity.
		HashMap<String, String> kept = PodinnDefault.getDefaultCity(book);
		assertEquals("4", kept.get("cityID"));
		assertEquals("402", kept.get("areaID"));
		assertEquals("1", kept.get("areaType"));

		book.findViewById(R.id.bookEntryTimeLayout).performClick();
		// Dragging from today+3 to today+5 gives a check-in three days ahead and a two-night stay.
		drag(3, 5);
		Calendar today = Calendar.getInstance();
		today.setTimeInMillis(UpdateServerTime.serverTime);
		today.add(Calendar.DAY_OF_MONTH, 3);
		// The day is shown with two digits, so the 5th appears as "05".
		assertEquals(String.format("%02d", today.get(Calendar.DAY_OF_MONTH)), text(book, R.id.bookTimeFrontDay));
		assertEquals("2", text(book, R.id.bookEntryDays));
	}

	@Test
	public void aPastDayStartsNoStay() {
		Long now = UpdateServerTime.serverTime;
		Calendar wednesday = Calendar.getInstance();
		wednesday.setTimeInMillis(now);
		// Moves forward to the next Wednesday, or stays on the same day if it is one; on a Friday
		// (6) this is (4 - 6 + 7) % 7 = 5 days.
		wednesday.add(Calendar.DAY_OF_MONTH, (Calendar.WEDNESDAY - wednesday.get(Calendar.DAY_OF_WEEK) + 7) % 7);
		UpdateServerTime.serverTime = wednesday.getTimeInMillis(); // yesterday stands on the calendar's first row
		try {
			HotelListTest.dates(0);
			BookHotelActivity book = book();
			String day = text(book, R.id.bookTimeFrontDay), nights = text(book, R.id.bookEntryDays);
			book.findViewById(R.id.bookEntryTimeLayout).performClick();
			// Dragging from the day before today must leave both the shown day and the night count
			// as they were.
			drag(-1, 1);
			assertEquals(day, text(book, R.id.bookTimeFrontDay));
			assertEquals(nights, text(book, R.id.bookEntryDays));
		} finally {
			// Puts the shared server time back so later tests see the real time.
			UpdateServerTime.serverTime = now;
		}
	}

	@Test
	public void cityAndAreaAreFoundByTheFirstReadingOfEachCharacter() {
		choose("1", "杭州", 1);
		BookHotelActivity book = book();
		book.findViewById(R.id.bookAreaLayout).performClick();
		pick(book, R.id.areaSearch, "shangcheng", R.id.areaListView);
		assertEquals("上城区", text(book, R.id.bookArea));
		book.findViewById(R.id.bookCityLayout).performClick();
		pick(book, R.id.citySearch, "nj", R.id.citiesListView);
		assertEquals("南京", text(book, R.id.bookCity));
	}

	@Test
	public void areaSearchInACityWithAreasOnly() {
		JsonArray regions = StandInServer.get().data.get("regions").getAsJsonArray();
		JsonElement nanjing = regions.remove(regions.size() - 1);
		try {
			Activity area = open(new Intent(RuntimeEnvironment.getApplication(), AreaActivity.class).putExtra("cityID", "5"));
			((EditText) area.findViewById(R.id.areaSearch)).setText("xw");
			// Typing "xw" must leave exactly one area.
			assertEquals(1, ((ListView) area.findViewById(R.id.areaListView)).getAdapter().getCount());
		} finally {
			regions.add(nanjing);
		}
	}

	@Test
	public void areaWithoutCityIsRefused() {
		BookHotelActivity book = book();
		book.findViewById(R.id.bookAreaLayout).performClick();
		assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(book).getNextStartedActivity());
	}

	/** Opens the picker the screen started, filters it, taps the only row left and hands the result back. */
	static Activity pick(Activity book, int search, String typed, int list) {
		// The picker was started for a result; the same intent is later given to receiveResult so
		// that Robolectric can match the request.
		Intent started = shadowOf(book).getNextStartedActivityForResult().intent;
		Activity picker = open(started);
		((EditText) picker.findViewById(search)).setText(typed);
		ListView rows = (ListView) picker.findViewById(list);
		assertEquals(1, rows.getAdapter().getCount());
		// Clicks position 0 without a row view.
		rows.performItemClick(null, 0, 0);
		shadowOf(book).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		return picker;
	}

	/** Builds the activity the intent names, as the system would start it, and waits for its web calls. */
	static Activity open(Intent intent) {
		try {
			// Resolves the class named in the intent, and asSubclass fails if it is not an
			// Activity; a missing class becomes an AssertionError, so callers need no checked
			// exception.
			Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class), intent).setup().get();
			Screens.settle();
			return a;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Drags on the open calendar dialog from today+from to today+to and confirms it. */
	static void drag(int from, int to) {
		// Settles first so that the calendar dialog exists and has its data before the latest
		// dialog is read.
		Screens.settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		View egg = ((ViewGroup) dialog.findViewById(R.id.view6)).getChildAt(0);
		Calendar today = Calendar.getInstance();
		today.setTimeInMillis(UpdateServerTime.serverTime);
		// today's column in a Sunday-first week, from 0 for Sunday to 6 for Saturday; cells are
		// counted from the first cell of today's row, so today is cell first and -1 on a Wednesday
		// is cell 2, the Tuesday.
		int first = today.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		touch(egg, MotionEvent.ACTION_DOWN, first + from);
		touch(egg, MotionEvent.ACTION_UP, first + to);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.settle();
	}

	private static void touch(View egg, int action, int cell) {
		// Aims at the middle of column cell % 7 of 7 columns; rows are a ninth of the height,
		// starting one band down, so cell 10 lands at x = 3.5 * width / 7 and y = 2.5 * height /
		// 9.
		float x = (cell % 7 + 0.5f) * egg.getWidth() / 7f;
		float y = (cell / 7 + 1.5f) * egg.getHeight() / 9f;
		long now = SystemClock.uptimeMillis();
		// Down and up events are sent with the same time stamps and no meta state.
		egg.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

}
