/*
 * Runs XML replies through each list parser's chidParser and checks the lists and counts they
 * build. Separate records must get separate lists, and Count values end up in static fields or
 * getters. An anonymous XmlParser checks the order of document events.
 */
package com.prilerex.podinn.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.prilerex.podinn.bean.City;
import com.prilerex.podinn.bean.LoadHotelSelfPriceBean;
import com.prilerex.podinn.bean.RouteBean;
import com.prilerex.podinn.bean.SearchHotelsByMapListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListParsersTest {
	/**
	 * Builds one CommonUser record with the given id and name, a fixed mobile number and an empty
	 * email.
	 */
	static String contact(String id, String name) {
		return "<HotelBookModel.CommonUser><MCU_ID>" + id + "</MCU_ID><MCU_USERNAME>" + name
				+ "</MCU_USERNAME><MCU_MOBILE>13800000000</MCU_MOBILE><MCU_EMAIL></MCU_EMAIL></HotelBookModel.CommonUser>";
	}

	@Test
	public void pagedListsKeepTheTotalCount() throws Exception {
		FavoritecontactsParser contacts = (FavoritecontactsParser) new FavoritecontactsParser()
				.chidParser("<R><Count>23</Count>" + contact("5", "张三") + contact("6", "李四") + "</R>");
		// count is static, so the value read is the one from the last FavoritecontactsParser parse
		// in this JVM.
		assertEquals("23", FavoritecontactsParser.count);
		assertEquals("李四", contacts.getFavoriteContactSavelist().get(1).getMCU_USERNAME());
		// Here Count comes after the record and is still read, so its position in the reply does
		// not matter.
		PromotionsParser promotions = (PromotionsParser) new PromotionsParser().chidParser("<R><HomeModel.Favourable>"
				+ "<CL_ID>3</CL_ID><CL_TITLE>冬季特惠</CL_TITLE><CL_DESC/><CL_URL/><CL_DATE>2026-12-01</CL_DATE>"
				+ "<CL_FILE_PATH>http://x/p.jpg</CL_FILE_PATH><CL_COUNT>9</CL_COUNT></HomeModel.Favourable><Count>11</Count></R>");
		assertEquals("11", PromotionsParser.count);
		assertEquals("冬季特惠", promotions.getPromotionlist().get(0).getCL_TITLE());
	}

	@Test
	public void eachHotelGetsItsOwnTagsAndMapPoint() throws Exception {
		// The shared hotel fields are reused for both records; only PH_NO and the tags differ.
		String hotel = "<PH_NAME>店</PH_NAME><PH_ADDRESS/><PH_ORDER_PRICE>168</PH_ORDER_PRICE><PH_PIC_PATH/>"
				+ "<PH_GOOD_PL_COUNT>45</PH_GOOD_PL_COUNT><PH_FEN_COUNT>50</PH_FEN_COUNT><PD_BAIDU_MAP>120.16,30.27</PD_BAIDU_MAP>";
		String xml = "<X><Count>37</Count>"
				+ "<HotelMList><PH_NO>1</PH_NO>" + hotel + "<HotelTags><HomeModel.CustomLinkTag><KeyID/><Title/><ImagePath/>"
				+ "<CustomPic>http://x/i.png</CustomPic><CL_DESC/></HomeModel.CustomLinkTag></HotelTags></HotelMList>"
				+ "<HotelMList><PH_NO>2</PH_NO>" + hotel + "<HotelTags></HotelTags></HotelMList></X>";
		SearchHotelsByMapParser parser = (SearchHotelsByMapParser) new SearchHotelsByMapParser().chidParser(xml);
		assertEquals("37", parser.getCount());
		ArrayList<SearchHotelsByMapListBean> hotels = parser.getHotelList();
		// One tag, then none: if the two hotels shared one tag list, the second would also report
		// 1.
		assertEquals(1, hotels.get(0).getHotelTags().size());
		assertEquals(0, hotels.get(1).getHotelTags().size());
		assertEquals("2", hotels.get(1).getHotelID());
		assertEquals("168", hotels.get(1).getPrice());
		// PD_BAIDU_MAP is read longitude first: "120.16,30.27" gives longitude 120.16 and latitude
		// 30.27.
		assertEquals(120.16, hotels.get(1).getLongitude(), 1e-9);
		assertEquals(30.27, hotels.get(1).getLatitude(), 1e-9);
		// The same XML goes through SearchHotelByMapParser, which must keep the tags apart in the
		// same way.
		hotels = ((SearchHotelByMapParser) new SearchHotelByMapParser().chidParser(xml)).getHotelList();
		assertEquals(1, hotels.get(0).getHotelTags().size());
		assertEquals(0, hotels.get(1).getHotelTags().size());
	}

	@Test
	public void routeLinesWithoutADetailStillGiveRoutes() throws Exception {
		ArrayList<RouteBean> routes = ((GetHotelRoutesPlanParser) new GetHotelRoutesPlanParser()
				.chidParser("<R><N>公交：10路\n停车场</N><N2>打车：</N2></R>")).getRoutes();
		assertEquals(3, routes.size());
		assertEquals("停车场", routes.get(1).getTitle());
		assertEquals("", routes.get(2).getDetail());
	}

	@Test
	public void parseEndsWithOnEndDocument() throws Exception {
		final StringBuilder events = new StringBuilder();
		// The handlers record only the document start and end; tag events are ignored.
		XmlParser parser = new XmlParser() {
			public void onStartDocument() {
				events.append("start ");
			}

			public void onEndDocument() {
				events.append("end");
			}

			public void onStartTag() {
			}

			public void onEndTag() {
			}
		};
		parser.setInput("<R><N>1</N></R>");
		parser.parse();
		// onStartDocument and onEndDocument each fire once, in that order, with the tags between
		// them.
		assertEquals("start end", events.toString());
	}

	@Test
	public void selfPriceRoomsGetTheirOwnNights() throws Exception {
		String night = "<HotelSelfPrice.PDetail><Date>2026-12-04</Date><ListPrice>238</ListPrice><Status>1</Status>"
				+ "<VoucherPrice>99</VoucherPrice></HotelSelfPrice.PDetail>";
		LoadHotelSelfPriceParser parser = (LoadHotelSelfPriceParser) new LoadHotelSelfPriceParser().chidParser("<R>"
				+ "<HotelSelfPrice.P><BookStatus>1</BookStatus><RoomID>A</RoomID><RoomName>大床房</RoomName><PDetailS>" + night
				+ "</PDetailS></HotelSelfPrice.P><HotelSelfPrice.P><BookStatus>1</BookStatus><RoomID>B</RoomID>"
				+ "<RoomName>双床房</RoomName><PDetailS>" + night + night + "</PDetailS></HotelSelfPrice.P></R>");
		LoadHotelSelfPriceBean first = parser.getSelfPriceList().get(0), second = parser.getSelfPriceList().get(1);
		assertEquals(1, first.getPDetailS().size());
		assertEquals(2, second.getPDetailS().size());
		// Each room gets its own night list object, not one list shared and refilled.
		assertNotSame(first.getPDetailS(), second.getPDetailS());
		assertEquals("99", second.getPDetailS().get(1).getVoucherPrice());
	}

	@Test
	public void cityBrandFlags() throws Exception {
		String xml = "<R>";
		// The B values cover one brand, the other brand, both, and an empty value.
		for (String b : new String[] { "0", "1", "0,1", "" }) {
			xml += "<HotelModel.City><CityID>1</CityID><CityName>杭州</CityName><SName>浙江</SName><B>" + b + "</B></HotelModel.City>";
		}
		ArrayList<City> cities = ((CitiesParser) new CitiesParser().chidParser(xml + "</R>")).getCities();
		// Row i matches the B value i: "0" sets hasPoddinHotel, "1" sets hasZHotel, "0,1" sets
		// both, and "" sets neither.
		boolean[][] expected = { { true, false }, { false, true }, { true, true }, { false, false } };
		for (int i = 0; i < 4; i++) {
			assertEquals(expected[i][0], cities.get(i).hasPoddinHotel);
			assertEquals(expected[i][1], cities.get(i).hasZHotel);
		}
		// An empty B still leaves the city's other fields read.
		assertEquals("杭州", cities.get(3).getCityName());
	}
}
