package com.prilerex.podinn.activity;

import static com.prilerex.podinn.activity.CityAreaDatesTest.drag;
import static com.prilerex.podinn.activity.CityAreaDatesTest.open;
import static com.prilerex.podinn.Screens.text;
import static com.prilerex.podinn.activity.HotelListTest.dates;
import static com.prilerex.podinn.activity.HotelNearbyTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.MKPoiInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.prilerex.podinn.R;
import com.prilerex.podinn.Screens;
import com.prilerex.podinn.bean.HotelCommentList;
import com.prilerex.podinn.tools.PodinnDefault;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import podinn.server.HotelMethods;
import podinn.server.HotelStock;

/** Hotel detail with rooms, prices and tags, and its bottom bar; favourites and MyCollectActivity. */
@RunWith(RobolectricTestRunner.class)
public class HotelDetailTest {
	@Before
	public void server() throws Exception {
		Screens.server();
		// Each test starts from dates(1); a test may call dates again before it builds its screen.
		dates(1);
	}

	@Test
	public void detailShowsRoomsAndPricesAndItsBarOpensIntroCommentsAroundPicturesAndPhones() throws Exception {
		Screens.signIn("13900139000", "654321");
		dates(3);
		HotelDetailActivty detail = detail("1001");
		assertEquals("地址：杭州市体育场路218号", text(detail, R.id.detailAddress));
		assertEquals("新店开业，会员价再享九折", text(detail, R.id.iconText));
		// The stay set by dates(3) above is shown as two nights.
		assertEquals("2晚", text(detail, R.id.dayNumber));
		ListView rooms = (ListView) detail.findViewById(R.id.hotelList);
		// Three room types; row 1 is hotel 1001's twin room 100102, which price and listPrice
		// read.
		assertEquals(3, rooms.getAdapter().getCount());
		View row = rooms.getAdapter().getView(1, null, rooms);
		assertEquals("双床房", shown(row, R.id.housetype));
		assertEquals("¥" + price("LIST"), shown(row, R.id.oldMoney));
		assertEquals("¥" + price("240_VIP5"), shown(row, R.id.newMoney)); // her gold card's price
		// Clicking a room expands its info, so a row built again afterwards shows infoRel1.
		rooms.performItemClick(null, 1, 1);
		Screens.settle();
		row = rooms.getAdapter().getView(1, null, rooms);
		assertEquals(View.VISIBLE, row.findViewById(R.id.infoRel1).getVisibility());

		detail.findViewById(R.id.txtimg).performClick();
		Activity pics = open(shadowOf(detail).getNextStartedActivity());
		assertEquals(3, ((ViewPager) pics.findViewById(R.id.homeViewPager)).getAdapter().getCount());
		detail.findViewById(R.id.reyphone).performClick();
		AlertDialog phones = ShadowAlertDialog.getLatestAlertDialog();
		ListView tel = (ListView) phones.findViewById(R.id.telList);
		// Row 1 of the phone dialog is the store's number.
		assertEquals("门店电话：4008-123-001", shown(tel.getAdapter().getView(1, null, tel), R.id.itemId));

		detail.findViewById(R.id.introductionText).performClick();
		Activity intro = open(shadowOf(detail).getNextStartedActivity());
		assertEquals("大堂上网机,自助吹风机,skype电话,免费停车位,行李寄存服务,贵重物品保险箱", text(intro, R.id.serveInfo));
		detail.findViewById(R.id.assessText).performClick();
		Intent toComments = shadowOf(detail).getNextStartedActivity();
		Activity comments = open(toComments);
		ListView list = (ListView) comments.findViewById(R.id.listview);
		// The first page holds 10 comments plus a trailing load-more item, hence the count - 1.
		assertEquals(10, list.getAdapter().getCount() - 1);
		// Clicking the load-more item at position 10 fetches the rest, after which the comment
		// count must equal the intent's allCount.
		list.getAdapter().getView(10, null, list).performClick();
		Screens.settle();
		assertEquals(Integer.parseInt(toComments.getStringExtra("allCount")), list.getAdapter().getCount() - 1);
		assertEquals("评价(" + toComments.getStringExtra("allCount") + ")", text(comments, R.id.assessText));
		// Records the last comment with a reply and the last one without.
		int replied = 0, plain = 0;
		for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
			if (TextUtils.isEmpty(((HotelCommentList) list.getItemAtPosition(i)).getPHC_REPLAYS())) {
				plain = i;
			} else {
				replied = i;
			}
		}
		// Builds a replied comment's view from a plain comment's view, so the reply icon must be
		// made visible again on a recycled view.
		View recycled = list.getAdapter().getView(replied, list.getAdapter().getView(plain, null, list), list);
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.imgcomment).getVisibility());
		detail.findViewById(R.id.aroundBottom).performClick();
		Activity around = open(shadowOf(detail).getNextStartedActivity());
		// Settles once more for the surroundings search before the list of places is read.
		Screens.settle();
		ListView places = (ListView) around.findViewById(R.id.aroundList);
		assertTrue(((MKPoiInfo) places.getItemAtPosition(0)).name.startsWith("武林"));
	}

	@Test
	public void newDatesOnTheDetailPriceTheRoomsAgain() {
		HotelDetailActivty detail = detail("1001");
		LocalDate today = stay(-1);
		int day = 1;
		// Looks for the first night after today whose one-night list price differs from the stay's
		// average list price, so that a price change after the new dates is visible.
		while (listPrice(today.plusDays(day)) == price("LIST")) {
			day++;
		}
		detail.findViewById(R.id.dayLeft1).performClick();
		// Picks a one-night stay starting on that night in the calendar the dayLeft1 button opens.
		drag(day, day + 1);
		assertEquals("1晚", text(detail, R.id.dayNumber));
		ListView rooms = (ListView) detail.findViewById(R.id.hotelList);
		assertEquals("¥" + listPrice(today.plusDays(day)), shown(rooms.getAdapter().getView(1, null, rooms), R.id.oldMoney));
	}

	@Test
	public void nightSaleDetailPricesTonight() {
		JsonObject room = HotelStock.room("1011", "101102");
		LocalDate tonight = stay(-1);
		int day = 1;
		// Finds a night whose list price differs from tonight's, then moves the stay there, so the
		// night-sale detail must still show tonight's price.
		while (HotelStock.price(room, "LIST", tonight.plusDays(day)) == HotelStock.price(room, "LIST", tonight)) {
			day++;
		}
		dates(day);
		ListView rooms = (ListView) open(new Intent(RuntimeEnvironment.getApplication(), HotelDetailActivty.class)
				.putExtra("hotelId", "1011").putExtra("isNight", true)).findViewById(R.id.hotelList);
		assertEquals("¥" + HotelStock.price(room, "LIST", tonight), shown(rooms.getAdapter().getView(1, null, rooms), R.id.oldMoney));
	}

	@Test
	public void aHotelWithoutBothCoordinatesStillShowsItsDetail() {
		JsonObject hotel = HotelStock.hotel("1014");
		JsonElement map = hotel.get("PD_BAIDU_MAP");
		// Leaves the hotel with a single coordinate; the original value goes back in finally.
		hotel.addProperty("PD_BAIDU_MAP", "120.2050");
		try {
			String address = "地址：" + hotel.get("PH_ADDRESS").getAsString();
			assertEquals(address, text(detail("1014"), R.id.detailAddress));
			// The hourly-room detail must also show the address.
			assertEquals(address, text(open(new Intent(RuntimeEnvironment.getApplication(), HoursHotelDetailActivty.class)
					.putExtra("hotelId", "1014")), R.id.detailAddress));
		} finally {
			hotel.add("PD_BAIDU_MAP", map);
		}
	}

	@Test
	public void aFullRoomTypeCannotBeBooked() {
		dates(40);
		LocalDate in = stay(0);
		// Books as many rooms as the scarcer of the two nights has free; 3 and 5 free rooms give a
		// booking of 3, leaving 0 on one night, so the room type is full for the stay.
		HotelStock.book("1009", "100902", in, in.plusDays(2), Math.min(HotelStock.free("1009", "100902", in),
				HotelStock.free("1009", "100902", in.plusDays(1))));
		ListView rooms = (ListView) detail("1009").findViewById(R.id.hotelList);
		View row = rooms.getAdapter().getView(1, null, rooms);
		assertEquals("满房", shown(row, R.id.bookingBtn));
		assertFalse(row.findViewById(R.id.bookingBtn).isEnabled());
	}

	@Test
	public void favouriteHotelIsListedInMyCollect() throws Exception {
		Screens.signIn("13900139000", "654321");
		HotelDetailActivty detail = detail("1006");
		detail.findViewById(R.id.action_btn).performClick();
		Screens.settle();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		HotelMethods.favouritesOf("1972075").addAll(Arrays.asList("1001", "1007")); // with tag icons; without reviews
		Activity mine = open(new Intent(RuntimeEnvironment.getApplication(), MyCollectActivity.class));
		ListView list = (ListView) mine.findViewById(R.id.myCollectList);
		int i = row(list, "1006");
		// Builds 1006's row from 1001's view, which has tags, so the tag bar must be hidden again
		// on a recycled view.
		View saved = list.getAdapter().getView(i, list.getAdapter().getView(row(list, "1001"), null, list), list);
		assertEquals(View.GONE, saved.findViewById(R.id.sendBtnRel).getVisibility()); // 1006 has no tags
		// 1007's row is built from the recycled 1006 view and must show "0.0%".
		assertEquals("0.0%", shown(list.getAdapter().getView(row(list, "1007"), saved, list), R.id.promptMoney));
		list.performItemClick(null, i, i);
		// Clicking a saved hotel starts its detail with its hotelId.
		assertEquals("1006", shadowOf(mine).getNextStartedActivity().getStringExtra("hotelId"));
	}

	@Test
	public void favouriteWhenLoggedOutAsksForLoginThenRetries() throws Exception {
		HotelDetailActivty detail = detail("1011");
		detail.findViewById(R.id.action_btn).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		// A logged-out favourite starts the login screen for a result.
		Intent login = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(PodLoginActivity.class.getName(), login.getComponent().getClassName());
		Screens.signIn("13900139000", "654321");
		// Result code 101 from the login makes the detail retry the favourite.
		shadowOf(detail).receiveResult(login, 101, null);
		Screens.settle();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.action_btn).performClick();
		Screens.settle();
		// A second favourite of the same hotel gets a toast instead of adding the hotel again.
		assertEquals("已经收藏过了", ShadowToast.getTextOfLatestToast());
	}

	private static HotelDetailActivty detail(String hotelId) {
		return (HotelDetailActivty) open(new Intent(RuntimeEnvironment.getApplication(), HotelDetailActivty.class)
				.putExtra("hotelId", hotelId));
	}

	/** The stand-in's average nightly price of 1001's twin room for the stay under the code. */
	private static int price(String code) {
		// Averages from the first night up to two days later, so over two nights.
		return HotelStock.averagePrice(HotelStock.room("1001", "100102"), code, stay(0), stay(2));
	}

	/** The list price of 1001's twin room for the one night. */
	private static int listPrice(LocalDate night) {
		return HotelStock.averagePrice(HotelStock.room("1001", "100102"), "LIST", night, night.plusDays(1));
	}

	/** The stay's first night plus the days. */
	private static LocalDate stay(int days) {
		// LocalDate.parse needs the stored check-in in ISO form, such as yyyy-MM-dd.
		return LocalDate.parse(PodinnDefault.getInTime()).plusDays(days);
	}

	private static String shown(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
