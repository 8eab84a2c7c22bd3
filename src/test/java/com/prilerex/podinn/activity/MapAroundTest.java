/*
 * Robolectric tests of the Baidu map screens: the hotel map opened from the nearby list, the
 * surroundings lists of the device and of a hotel, and the route screen. setUp stores 杭州 with day
 * 1 and the device position before each test. The map is checked through MapView's children (price
 * markers plus one popup) and its overlay list. It is panned with touch events built by drag.
 * Latitudes are compared in degrees, getLatitudeE6 divided by 1e6.
 */
package com.prilerex.podinn.activity;

import static com.prilerex.podinn.activity.CityAreaDatesTest.open;
import static com.prilerex.podinn.Screens.text;
import static com.prilerex.podinn.activity.HotelListTest.choose;
import static com.prilerex.podinn.activity.HotelListTest.locate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.RouteOverlay;
import com.baidu.mapapi.StandInPlaces;
import com.baidu.mapapi.TransitOverlay;
import com.prilerex.podinn.R;
import com.prilerex.podinn.Screens;
import com.prilerex.podinn.bean.HotelDetailBean;
import com.prilerex.podinn.bean.SearchHotelsByMapListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The hotel map (MapPodinnActivity), my surroundings (MyAroundActivity) and routes (RoutePlanActivity). */
@RunWith(RobolectricTestRunner.class)
public class MapAroundTest {
	@Before
	public void setUp() throws Exception {
		Screens.server();
		choose("1", "杭州", 1);
		locate();
	}

	@Test
	public void hotelMapShowsPricesOpensTheTappedHotelReloadsWhenPannedAndFindsMe() {
		// curCity 1 matches the city stored in setUp.
		Activity near = open(new Intent(RuntimeEnvironment.getApplication(), NearbyHotelListActivity.class)
				.putExtra("curCity", "1"));
		SearchHotelsByMapListBean first = (SearchHotelsByMapListBean) ((ListView) near
				.findViewById(R.id.nightHotleList)).getItemAtPosition(0);
		near.findViewById(R.id.action).performClick();
		Activity map = open(shadowOf(near).getNextStartedActivity());
		MapView view = (MapView) map.findViewById(R.id.baiduMapView);
		// There are fourteen markers, one per listed hotel, plus one popup view at index 14.
		assertEquals(14 + 1, view.getChildCount());
		TextView marker = (TextView) view.getChildAt(0);
		// Marker 0 shows ￥ followed by the first row's PH_ORDER_PRICE, so markers follow list
		// order.
		assertEquals("￥" + first.getPH_ORDER_PRICE(), marker.getText().toString());
		// Tapping a marker fills the popup with that hotel's name; tapping the popup opens its
		// detail with hotelId 1001.
		marker.performClick();
		TextView pop = (TextView) view.getChildAt(14).findViewById(R.id.hotelTitle);
		assertEquals("布丁酒店杭州武林广场店", pop.getText().toString());
		view.getChildAt(14).performClick();
		assertEquals("1001", shadowOf(map).getNextStartedActivity().getStringExtra("hotelId"));

		// A 200-pixel horizontal pan, x from 100 to 300 at y 200, makes the map reload; afterwards
		// ten markers and the popup remain.
		drag(view, MotionEvent.ACTION_DOWN, 100);
		drag(view, MotionEvent.ACTION_MOVE, 300);
		drag(view, MotionEvent.ACTION_UP, 300);
		Screens.settle();
		assertEquals(10 + 1, view.getChildCount());

		// mapLocation recentres on the device. The tolerance is 1e-5 degrees; for example, 30.25
		// is 30,250,000 in E6 units.
		map.findViewById(R.id.mapLocation).performClick();
		Screens.settle();
		assertEquals(StandInPlaces.location()[1], view.getMapCenter().getLatitudeE6() / 1e6, 1e-5);
	}

	@Test
	public void hotelMapReloadsAfterASlowPanAndKeepsMyPosition() {
		Activity near = open(new Intent(RuntimeEnvironment.getApplication(), NearbyHotelListActivity.class)
				.putExtra("curCity", "1"));
		near.findViewById(R.id.action).performClick();
		MapView view = (MapView) open(shadowOf(near).getNextStartedActivity()).findViewById(R.id.baiduMapView);
		drag(view, MotionEvent.ACTION_DOWN, 100);
		// Forty moves of five pixels, from 105 to 300, make the same 200-pixel pan as a slow drag.
		for (int x = 105; x <= 300; x += 5) {
			drag(view, MotionEvent.ACTION_MOVE, x);
		}
		drag(view, MotionEvent.ACTION_UP, 300);
		Screens.settle();
		assertEquals(10 + 1, view.getChildCount());
		// After the reload, the device's MyLocationOverlay must still be the first overlay.
		assertTrue(view.getOverlays().get(0) instanceof MyLocationOverlay);
	}

	@Test
	public void myAroundSearchesAtALongitudeHolding00AndDropsOldRowsOnATabChange() {
		// This property is JVM-global, so the finally block clears it for later tests; it is set
		// before the screen opens.
		System.setProperty("standin.location", "120.05,30.25");
		try {
			Activity around = open(new Intent(RuntimeEnvironment.getApplication(), MyAroundActivity.class));
			around.findViewById(R.id.myAround_bookMiddleBtn).performClick();
			Screens.settle();
			ListView places = (ListView) around.findViewById(R.id.content_list);
			assertEquals("西溪湿地", ((MKPoiInfo) places.getItemAtPosition(0)).name);
			// Switching to the right tab must empty the list at once, before the new result
			// arrives. After settling, content_noDateHint must show because that kind finds
			// nothing here.
			around.findViewById(R.id.myAround_bookRightBtn).performClick();
			assertEquals(0, places.getCount()); // the rows the list lays out and taps, before the result
			Screens.settle();
			assertEquals(View.VISIBLE, around.findViewById(R.id.content_noDateHint).getVisibility());
		} finally {
			System.clearProperty("standin.location");
		}
	}

	@Test
	public void hotelSurroundingsSearchAtALongitudeHolding00AndShowNoDialogWithoutOne() {
		// Opening the detail fills the static HotelDetailActivty.hotelDetailParser, whose bean
		// AroundActivity reads. The coordinates are then set on that shared bean.
		open(new Intent(RuntimeEnvironment.getApplication(), HotelDetailActivty.class).putExtra("hotelId", "1001"));
		HotelDetailBean hotel = HotelDetailActivty.hotelDetailParser.getDetailBean();
		hotel.setPD_BAIDU_MAP("120.0700,30.2750");
		Activity around = open(new Intent(RuntimeEnvironment.getApplication(), AroundActivity.class));
		around.findViewById(R.id.bookMiddleBtn).performClick();
		Screens.settle();
		assertEquals("西溪湿地", ((MKPoiInfo) ((ListView) around.findViewById(R.id.aroundList)).getItemAtPosition(0)).name);
		// With blank coordinates, the screen must not leave a dialog showing.
		hotel.setPD_BAIDU_MAP("");
		open(new Intent(RuntimeEnvironment.getApplication(), AroundActivity.class));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void myAroundListsPlacesByKindAndPlansARoute() {
		Activity around = open(new Intent(RuntimeEnvironment.getApplication(), MyAroundActivity.class));
		ListView places = (ListView) around.findViewById(R.id.content_list);
		// The first tab lists 武林门川菜馆 first; after the middle tab, 断桥残雪 comes first.
		assertEquals("武林门川菜馆", ((MKPoiInfo) places.getItemAtPosition(0)).name);
		around.findViewById(R.id.myAround_bookMiddleBtn).performClick();
		Screens.settle();
		assertEquals("断桥残雪", ((MKPoiInfo) places.getItemAtPosition(0)).name);

		// Tapping a place opens the route screen titled with its name, drawn as a RouteOverlay and
		// centred on the device's latitude.
		places.performItemClick(null, 0, 0);
		Activity route = open(shadowOf(around).getNextStartedActivity());
		assertEquals("断桥残雪", text(route, R.id.title));
		MapView view = (MapView) route.findViewById(R.id.routeMapView);
		assertTrue(view.getOverlays().get(0) instanceof RouteOverlay);
		assertEquals(StandInPlaces.location()[1], view.getMapCenter().getLatitudeE6() / 1e6, 1e-5); // from me
		// busBtn switches to transit, so the first overlay becomes a TransitOverlay.
		route.findViewById(R.id.busBtn).performClick();
		Screens.settle();
		assertTrue(view.getOverlays().get(0) instanceof TransitOverlay);
	}

	@Test
	public void busToAPlaceFarFromEveryLineIsNotFound() {
		Activity around = open(new Intent(RuntimeEnvironment.getApplication(), MyAroundActivity.class));
		around.findViewById(R.id.myAround_bookMiddleBtn).performClick();
		Screens.settle();
		ListView places = (ListView) around.findViewById(R.id.content_list);
		// Position 8 on the middle tab is 西溪湿地, which no bus line reaches, so the transit search
		// reports no result in a toast.
		places.performItemClick(null, 8, 8);
		Activity route = open(shadowOf(around).getNextStartedActivity());
		assertEquals("西溪湿地", text(route, R.id.title));
		route.findViewById(R.id.busBtn).performClick();
		Screens.settle();
		assertEquals("抱歉，未找到结果", ShadowToast.getTextOfLatestToast());
	}

	private static void drag(MapView view, int action, float x) {
		// Down time and event time are the same instant, and y stays at 200, so only x changes and
		// the pan is horizontal.
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, 200, 0);
		view.dispatchTouchEvent(e);
	}
}
