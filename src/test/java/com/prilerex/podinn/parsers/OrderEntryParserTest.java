/*
 * Runs booking replies through Replies.reply into OrderEntryParser. The flag prefix before the XML
 * sets the coupon and privilege answers, and the weeks are read only inside the BookInfo record.
 */
package com.prilerex.podinn.parsers;

import static com.prilerex.podinn.parsers.Replies.reply;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.prilerex.podinn.bean.OrderEntryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderEntryParserTest {
	/**
	 * The record tag that the night list must sit in.
	 */
	static final String ROOT = "HotelModel.SearchAndEntryOfHotelBookModel.BookInfo";
	/**
	 * Two WeekInfo records, one per night, are expected to give two weeks.
	 */
	static final String BODY = "<CardTypeIsMoney>1</CardTypeIsMoney><VoucherMoney>20</VoucherMoney>"
			+ "<FirstNightFee>198.00</FirstNightFee><TotalFee>396.00</TotalFee><NC_CODE>NC9</NC_CODE><Weeks>"
			+ "<HotelBookModel.WeekInfo><Date>2026-12-04</Date><FullPrice>238</FullPrice><Price>198.00</Price>"
			+ "<Week>5</Week><WeekOfYear>49</WeekOfYear></HotelBookModel.WeekInfo>"
			+ "<HotelBookModel.WeekInfo><Date>2026-12-05</Date><FullPrice>238</FullPrice><Price>198.00</Price>"
			+ "<Week>6</Week><WeekOfYear>49</WeekOfYear></HotelBookModel.WeekInfo></Weeks>";

	@Test
	public void readsFlagsFeesAndOneWeekPerNight() throws Exception {
		// With the prefix "OK10", the test expects a coupon and no privilege.
		OrderEntryParser parser = (OrderEntryParser) reply(new OrderEntryParser(0),
				"OK10<" + ROOT + ">" + BODY + "</" + ROOT + ">");
		assertTrue(parser.isHasCoupon());
		assertFalse(parser.isHasPrivilege());
		OrderEntryBean bean = parser.getEntryBean();
		assertEquals("396.00", bean.getTotalFee());
		assertEquals("NC9", bean.getNC_CODE());
		assertEquals(2, bean.getWeeks().size());
		assertEquals("6", bean.getWeeks().get(1).getWeek());
		assertEquals("198.00", bean.getWeeks().get(1).getPrice());
	}

	@Test
	public void weeksNeedTheBookInfoRootAndWeekFieldsTheirRecord() throws Exception {
		// Without the prefix, isMatcherFind() is false. Without the ROOT record, the weeks stay
		// null.
		OrderEntryParser parser = (OrderEntryParser) reply(new OrderEntryParser(0), "<X>" + BODY + "</X>");
		assertFalse(parser.isMatcherFind());
		assertNull(parser.getEntryBean().getWeeks());
		// A Price directly under ROOT, outside any WeekInfo, makes reply return null.
		assertNull(reply(new OrderEntryParser(0), "<" + ROOT + "><Price>198</Price></" + ROOT + ">"));
	}
}
