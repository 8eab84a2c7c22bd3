/*
 * Robolectric tests that drive the booking screen into the hotel list and the voice search list,
 * then check what the rows show and which hotel a tap opens. Each test first writes the city,
 * dates and device position into shared preferences through choose, dates and locate. It then
 * builds BookHotelActivity with book() and follows each started activity through open.
 * Screens.server() runs before every test, and Screens.settle() follows each click whose outcome
 * the test reads. HotelNearbyTest and MapAroundTest reuse the static helpers, so changing their
 * preference keys or values changes those tests too.
 */
package com.prilerex.podinn.activity;

import static com.prilerex.podinn.activity.CityAreaDatesTest.open;
import static com.prilerex.podinn.activity.CityAreaDatesTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.mapapi.StandInPlaces;
import com.google.gson.JsonObject;
import com.prilerex.podinn.R;
import com.prilerex.podinn.Screens;
import com.prilerex.podinn.bean.HotleBean;
import com.prilerex.podinn.bean.SearchHotelsByMapListBean;
import com.prilerex.podinn.tools.PodinnDefault;
import com.prilerex.podinn.webservice.UpdateServerTime;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import podinn.server.HotelStock;

/** The hotel list of a city for the dates (sorts, brands, paging); the voice search list. */
@RunWith(RobolectricTestRunner.class)
public class HotelListTest {
	@Before
	public void server() throws Exception {
		Screens.server();
	}

	@Test
	public void hangzhouNextWeekSortsByPriceSwitchesBrandAndPages() {
		// Day 7 puts the arrival one week past UpdateServerTime.serverTime (7 × 86,400,000 ms).
		choose("1", "杭州", 7);
		locate();
		BookHotelActivity book = book();
		book.findViewById(R.id.bookQueryButton).performClick();
		HotelListActivity list = (HotelListActivity) open(shadowOf(book).getNextStartedActivity());
		ListView rows = (ListView) list.findViewById(R.id.nightHotleList);
		// The first page holds ten hotels; hotels() leaves the paging footer out of the count.
		assertEquals(10, hotels(rows));

		// After sorting by price, the rows must be in ascending order, checked pair by pair: row
		// i-1 never costs more than row i.
		list.findViewById(R.id.price).performClick();
		Screens.settle();
		for (int i = 1; i < hotels(rows); i++) {
			assertTrue(price(rows, i - 1) <= price(rows, i));
		}
		// Selecting the tenth row (index 9) reaches the end of the first page. After settling, the
		// list has grown from 10 to 12, so the next page added two hotels.
		rows.setSelection(9);
		Screens.settle();
		assertEquals(12, hotels(rows));

		// The zHotel filter narrows the list to two rows, with Z杭州武林门店 first.
		list.findViewById(R.id.zHotel).performClick();
		Screens.settle();
		assertEquals(2, hotels(rows));
		assertEquals("Z杭州武林门店", ((HotleBean) rows.getItemAtPosition(0)).getHotelName());
		// performItemClick takes a position, not a view; position 1 is the second Z hotel, whose
		// detail intent carries hotelId 1014.
		rows.performItemClick(null, 1, 1);
		assertEquals("1014", shadowOf(list).getNextStartedActivity().getStringExtra("hotelId"));
	}

	@Test
	public void aHotelWithoutCoordinatesShowsNoDistance() {
		choose("1", "杭州", 1);
		locate();
		// The record from HotelStock is changed in place, so blanking PD_BAIDU_MAP changes what
		// the list receives. The finally block puts the old value back so later tests see the
		// coordinates again.
		JsonObject hotel = HotelStock.hotel("1001");
		String map = hotel.get("PD_BAIDU_MAP").getAsString();
		hotel.addProperty("PD_BAIDU_MAP", "");
		try {
			BookHotelActivity book = book();
			book.findViewById(R.id.bookQueryButton).performClick();
			ListView rows = (ListView) open(shadowOf(book).getNextStartedActivity()).findViewById(R.id.nightHotleList);
			// The loop finds the row of hotel 1001 wherever the order placed it. It has no bound
			// of its own, so the hotel must be in the list.
			int i = 0;
			while (!"1001".equals(((HotleBean) rows.getItemAtPosition(i)).getHotelID())) {
				i++;
			}
			// getView with a null convertView builds a fresh row, whose imgItemRel2 block must be
			// GONE when the hotel has no coordinates.
			assertEquals(View.GONE, rows.getAdapter().getView(i, null, rows).findViewById(R.id.imgItemRel2).getVisibility());
		} finally {
			hotel.addProperty("PD_BAIDU_MAP", map);
		}
	}

	@Test
	public void aCityWithZHotelsOnlyListsThem() {
		// Only the dates are set here; the city comes from the picker, where pick searches sz and
		// selects the match.
		dates(1);
		BookHotelActivity book = book();
		book.findViewById(R.id.bookCityLayout).performClick();
		pick(book, R.id.citySearch, "sz", R.id.citiesListView);
		book.findViewById(R.id.bookQueryButton).performClick();
		ListView rows = (ListView) open(shadowOf(book).getNextStartedActivity()).findViewById(R.id.nightHotleList);
		assertEquals("Z苏州观前街店", ((HotleBean) rows.getItemAtPosition(0)).getHotelName());
	}

	@Test
	public void queryWithoutCityIsRefusedAndACityWithoutHotelsIsTold() {
		// No city has been stored in this test, so the query is refused with a toast.
		book().findViewById(R.id.bookQueryButton).performClick();
		assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());

		// City 5 has no hotels, so the list is built directly, without the booking screen, and
		// must answer with the notice.
		choose("5", "南京", 1);
		HotelListActivity list = Robolectric.buildActivity(HotelListActivity.class).setup().get();
		Screens.settle();
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("抱歉，没有找到相关酒店，建议您更换条件再次查找！", shadowOf(notice).getMessage().toString());
		// Confirming the notice through its positive button must finish the list.
		notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Screens.settle();
		assertTrue(list.isFinishing());
	}

	@Test
	public void voiceSearchByNameListsTheMatchingHotels() {
		BookHotelActivity book = book();
		// The action button opens VoiceActivity; typed text takes the place of speech before
		// speakGo is clicked.
		book.findViewById(R.id.action).performClick();
		VoiceActivity voice = (VoiceActivity) open(shadowOf(book).getNextStartedActivity());
		((EditText) voice.findViewById(R.id.voiceInput)).setText("武林");
		voice.findViewById(R.id.speakGo).performClick();
		VoiceHotelListActivity found = (VoiceHotelListActivity) open(shadowOf(voice).getNextStartedActivity());
		ListView rows = (ListView) found.findViewById(R.id.nightHotleList);
		// These rows are SearchHotelsByMapListBean, not HotleBean, so the casts differ from the
		// other tests.
		assertEquals(2, hotels(rows));
		assertEquals("布丁酒店杭州武林广场店", ((SearchHotelsByMapListBean) rows.getItemAtPosition(0)).getPH_NAME());
		rows.performItemClick(null, 1, 1);
		assertEquals("1013", shadowOf(found).getNextStartedActivity().getStringExtra("hotelId"));
	}

	/** The city and stay (two nights from the given day on) as the booking screen keeps them. */
	static void choose(String cityId, String cityName, int fromDay) {
		// commit() writes synchronously, so the values are in place before the next activity is
		// built. The two flags are stored as the string true, not as booleans.
		RuntimeEnvironment.getApplication().getSharedPreferences("podinn", 0).edit().putString("cityID", cityId)
				.putString("cityName", cityName).putString("hasPoddinHotel", "true").putString("hasZhotel", "true").commit();
		dates(fromDay);
	}

	static void dates(int fromDay) {
		// The L suffix keeps the product in long. From day 25 on, an int product would pass
		// 2,147,483,647 (25 × 86,400,000 = 2,160,000,000). Day 1 gives serverTime + 86,400,000,
		// one day later.
		PodinnDefault.initTime(UpdateServerTime.serverTime + fromDay * 86400000L);
		PodinnDefault.getLeaveCalendar().add(Calendar.DAY_OF_MONTH, 1);
	}

	/** The device's fix (the location stand-in's position) as MyLocation stores it. */
	static void locate() {
		// The array is read as longitude first and latitude second; both are stored as strings.
		double[] at = StandInPlaces.location();
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPodShared", 0).edit()
				.putString("longitude", String.valueOf(at[0])).putString("latitude", String.valueOf(at[1])).commit();
	}

	static BookHotelActivity book() {
		// isNight false opens the screen for ordinary stays. Settling before returning lets
		// callers start clicking from a settled screen.
		BookHotelActivity book = Robolectric.buildActivity(BookHotelActivity.class,
				new Intent().putExtra("isNight", false)).setup().get();
		Screens.settle();
		return book;
	}

	/** The rows of hotels, less the paging footer. */
	static int hotels(ListView rows) {
		// Example: an adapter count of 11 with one footer gives 10 hotels.
		return rows.getAdapter().getCount() - rows.getFooterViewsCount();
	}

	private static int price(ListView rows, int i) {
		// getPrice returns a string; a non-numeric price makes parseInt throw
		// NumberFormatException and fails the test.
		return Integer.parseInt(((HotleBean) rows.getItemAtPosition(i)).getPrice());
	}
}
