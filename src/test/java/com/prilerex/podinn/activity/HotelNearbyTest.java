/*
 * Robolectric tests for two lists: the nearby-hotel list reached from the booking screen's second
 * tab, and the night-sale list with its own city picker. They reuse HotelListTest's helpers to
 * store city, dates and position, then follow started activities through open and read rows as
 * SearchHotelsByMapListBean. reviews and row find a hotel's row by its PH_NO and render it afresh
 * to read the review share. night() is the single entry to the night-sale screen and builds its
 * intent directly.
 */
package com.prilerex.podinn.activity;

import static com.prilerex.podinn.activity.CityAreaDatesTest.open;
import static com.prilerex.podinn.activity.CityAreaDatesTest.pick;
import static com.prilerex.podinn.Screens.text;
import static com.prilerex.podinn.activity.HotelListTest.book;
import static com.prilerex.podinn.activity.HotelListTest.choose;
import static com.prilerex.podinn.activity.HotelListTest.hotels;
import static com.prilerex.podinn.activity.HotelListTest.locate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prilerex.podinn.R;
import com.prilerex.podinn.Screens;
import com.prilerex.podinn.bean.SearchHotelsByMapListBean;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Hotels near me from the booking screen's second tab; the night-sale list and its city picker. */
@RunWith(RobolectricTestRunner.class)
public class HotelNearbyTest {
	@Before
	public void server() throws Exception {
		Screens.server();
	}

	@Test
	public void nearbyListsTheLocatedCityNearestFirst() {
		// The stored city is 上海 while the stored position lies in 杭州, so the site text shows the
		// located city, not the chosen one.
		choose("2", "上海", 1);
		locate();
		BookHotelActivity book = book();
		book.findViewById(R.id.bookMiddleBtn).performClick();
		assertEquals("您当前的位置:  杭州-武林广场", text(book, R.id.bookSite));
		book.findViewById(R.id.bookQueryButton).performClick();
		NearbyHotelListActivity near = (NearbyHotelListActivity) open(shadowOf(book).getNextStartedActivity());
		ListView rows = (ListView) near.findViewById(R.id.nightHotleList);
		// Fourteen hotels are listed, with the nearest (1001) at position 0.
		assertEquals(14, hotels(rows));
		assertEquals("1001", ((SearchHotelsByMapListBean) rows.getItemAtPosition(0)).getPH_NO());
		assertEquals("0.0%", reviews(rows, "1007")); // a hotel without reviews
		// Position 0 opens the nearest hotel's detail.
		rows.performItemClick(null, 0, 0);
		assertEquals("1001", shadowOf(near).getNextStartedActivity().getStringExtra("hotelId"));
	}

	@Test
	public void aLongitudeHolding00IsLocatedToo() {
		// System properties are global to the JVM, so the finally block clears this one for the
		// tests that follow. It is set before locate(), so the stored position takes these
		// coordinates.
		System.setProperty("standin.location", "120.05,30.25");
		try {
			choose("2", "上海", 1);
			locate();
			BookHotelActivity book = book();
			book.findViewById(R.id.bookMiddleBtn).performClick();
			// Only the city part of the site text is checked; the area after the dash is left
			// open.
			assertTrue(text(book, R.id.bookSite).startsWith("您当前的位置:  杭州-"));
		} finally {
			System.clearProperty("standin.location");
		}
	}

	@Test
	public void nearbyWithoutALocationFixSaysSo() {
		// locate() is skipped, so no position is stored in MyPodShared.
		choose("1", "杭州", 1);
		BookHotelActivity book = book();
		book.findViewById(R.id.bookMiddleBtn).performClick();
		book.findViewById(R.id.bookQueryButton).performClick();
		// idleFor moves the paused main looper's clock five seconds on, running whatever was
		// posted with a delay up to then, before the toast is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("定位失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nightSaleListsTheCityAndReloadsForAnother() {
		SearchHotelsByMapListActivity night = night("1", "杭州");
		ListView rows = (ListView) night.findViewById(R.id.nightHotleList);
		// Here the count comes straight from the adapter with no footer subtracted, unlike
		// hotels().
		assertEquals(10, rows.getAdapter().getCount());
		rows.performItemClick(null, 0, 0);
		Intent detail = shadowOf(night).getNextStartedActivity();
		assertEquals("1001", detail.getStringExtra("hotelId"));
		// The detail intent must carry isNight true; the default passed here is false, so a
		// missing extra fails.
		assertTrue(detail.getBooleanExtra("isNight", false));
		assertEquals("0.0%", reviews(rows, "1007"));

		// titleLL opens the city picker. The same rows view is kept, and after reloading for 北京 it
		// holds three hotels.
		night.findViewById(R.id.titleLL).performClick();
		pick(night, R.id.citySearch, "北京", R.id.citiesListView);
		Screens.settle();
		assertEquals("北京", text(night, R.id.cityName));
		assertEquals(3, rows.getAdapter().getCount());
	}

	@Test
	public void nightSaleInACityWithoutOffersShowsTheCueAndNoOldRows() {
		SearchHotelsByMapListActivity night = night("1", "杭州");
		ListView rows = (ListView) night.findViewById(R.id.nightHotleList);
		night.findViewById(R.id.titleLL).performClick();
		pick(night, R.id.citySearch, "南京", R.id.citiesListView);
		Screens.settle();
		// A city without offers must show noDataCue and empty the list, not leave the 杭州 rows
		// behind. Choosing 上海 afterwards hides the cue and fills the list again.
		assertEquals(View.VISIBLE, night.findViewById(R.id.noDataCue).getVisibility());
		assertEquals(0, rows.getCount());

		night.findViewById(R.id.titleLL).performClick();
		pick(night, R.id.citySearch, "上海", R.id.citiesListView);
		Screens.settle();
		assertEquals(View.GONE, night.findViewById(R.id.noDataCue).getVisibility());
		assertTrue(rows.getCount() > 0);
	}

	/** The share of good reviews the row of the hotel shows. */
	private static String reviews(ListView rows, String hotelId) {
		// A null convertView makes the adapter inflate a fresh row for that position.
		return ((TextView) rows.getAdapter().getView(row(rows, hotelId), null, rows).findViewById(R.id.percentage1)).getText().toString();
	}

	/** The position of the hotel in a list of SearchHotelsByMapListBean. */
	static int row(ListView rows, String hotelId) {
		int i = 0;
		// The loop has no bound of its own, so the hotel must be in the list.
		while (!hotelId.equals(((SearchHotelsByMapListBean) rows.getItemAtPosition(i)).getPH_NO())) {
			i++;
		}
		return i;
	}

	private static SearchHotelsByMapListActivity night(String city, String name) {
		// Day 0 starts the stay at the server time itself.
		choose(city, name, 0);
		locate();
		// curCity and cityName travel as extras here, besides being stored by choose.
		return (SearchHotelsByMapListActivity) open(new Intent(RuntimeEnvironment.getApplication(), SearchHotelsByMapListActivity.class)
				.putExtra("curCity", city).putExtra("cityName", name));
	}
}
