/*
 * Feeds JSON replies straight to each parser's chidParser and checks the beans that Gson fills.
 * VersionsParser instead goes through Replies.reply, whose result is null when the reply has no
 * UpdateInfo.
 */
package com.prilerex.podinn.parsers;

import static com.prilerex.podinn.parsers.Replies.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.prilerex.podinn.bean.CardsBean;
import com.prilerex.podinn.bean.HotleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Gson beans' fields are named after the keys the server sends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonBeansTest {
	@Test
	public void hotelListAndItsMapPoints() throws Exception {
		// The second hotel has an empty Icons array, an empty LatiLon and a price of "0", to test
		// the empty cases.
		HotelListParser parser = (HotelListParser) new HotelListParser().chidParser("{\"Hotle\":["
				+ "{\"HotelID\":\"1\",\"HotelName\":\"西湖店\",\"Grade\":\"92.5%\",\"Price\":\"168\",\"Icons\":[\"http://x/a.png\"],\"LatiLon\":\"120.16,30.27\"},"
				+ "{\"HotelID\":\"2\",\"HotelName\":\"滨江店\",\"Grade\":\"90%\",\"Price\":\"0\",\"Icons\":[],\"LatiLon\":\"\"}],\"TotalPage\":\"3\"}");
		assertEquals("3", parser.getHotelListBean().getTotalPage());
		HotleBean first = parser.getHotelListBean().getHotle().get(0);
		// The HotelName key is read back through getHotelTitle().
		assertEquals("西湖店", first.getHotelTitle());
		assertEquals("http://x/a.png", first.getIcons()[0]);
		// LatiLon holds the longitude first, then the latitude, so "120.16,30.27" gives latitude
		// 30.27.
		assertEquals(30.27, first.getLatitude(), 1e-9);
		// An empty LatiLon gives longitude 0 rather than an error.
		assertEquals(0, parser.getHotelListBean().getHotle().get(1).getLongitude(), 0);
	}

	@Test
	public void otherReplies() throws Exception {
		AreaParser areas = (AreaParser) new AreaParser().chidParser(
				"{\"Area\":[{\"AreaID\":\"12\",\"AreaName\":\"西湖区\"}],\"Region\":[{\"RegionID\":\"5\",\"RegionName\":\"武林广场\"}]}");
		// AreaName is read back through getText().
		assertEquals("西湖区", areas.getAreas().get(0).getText());
		assertEquals("5", areas.getRegions().get(0).getRegionID());
		// The cards reply is a bare JSON array, with no object around it.
		CardsBean card = ((CardsParser) new CardsParser().chidParser("[{\"CardPriceCode\":\"240_VIP5\",\"CardPriceName\":\"金卡-198元\","
				+ "\"MC_NO\":\"8001\",\"CardTypeID\":\"3\",\"Fen\":\"120\",\"Money\":\"356.50\",\"IsMoneyCard\":\"1\"}]")).getCards().get(0);
		assertEquals("240_VIP5", card.getCardPriceCode());
		// Money stays the string "356.50", with its trailing zero, and is not turned into a
		// number.
		assertEquals("356.50", card.getMoney());
		assertEquals("http://x/b.jpg", ((BannerParser) new BannerParser().chidParser(
				"[{\"PicPath\":\"http://x/b.jpg\",\"Link\":\"h:1\",\"Title\":\"新店\"}]")).getBanners().get(0).getPicPath());
		assertEquals("提交成功", ((FeelbackParser) new FeelbackParser().chidParser(
				"{\"Result\":\"1\",\"Message\":\"提交成功\"}")).getFeelbackBean().getMessage());
		VersionsParser version = (VersionsParser) reply(new VersionsParser(), "{\"UpdateInfo\":{\"IsNeedUpdate\":\"1\","
				+ "\"UpdateType\":\"0\",\"UpdateURL\":\"http://x/a.apk\",\"UpdateMessage\":\"新版\"}}");
		assertEquals("1", version.getVersionsBean().getUpdateInfo().getIsNeedUpdate());
		// A reply of "{}", with no UpdateInfo, makes reply return null.
		assertNull(reply(new VersionsParser(), "{}"));
	}
}
