/*
 * Parses a message list with MyMsgParser.chidParser and checks that each MessageModel.MyMessage
 * record becomes one bean in getDates(), in reply order.
 */
package com.prilerex.podinn.parsers;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.prilerex.podinn.bean.MyMsgBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyMsgParserTest {
	@Test
	public void readsEachMessageInOrder() throws Exception {
		String xml = "<ArrayOfMyMessage><Count>2</Count>"
				+ "<MessageModel.MyMessage><PSM_ID>7</PSM_ID><PSM_TITLE>入住提醒</PSM_TITLE>"
				+ "<PSM_IS_XM>0</PSM_IS_XM><PSM_CREATE_DATE>2026-12-01T10:00:00</PSM_CREATE_DATE></MessageModel.MyMessage>"
				+ "<MessageModel.MyMessage><PSM_ID>9</PSM_ID><PSM_TITLE>积分到账</PSM_TITLE>"
				+ "<PSM_IS_XM>1</PSM_IS_XM><PSM_CREATE_DATE>2026-12-02T11:00:00</PSM_CREATE_DATE></MessageModel.MyMessage>"
				+ "</ArrayOfMyMessage>";
		MyMsgParser parser = (MyMsgParser) new MyMsgParser().chidParser(xml);
		// The Count tag is not a message, so two records give exactly two beans.
		assertEquals(2, parser.getDates().size());
		MyMsgBean second = parser.getDates().get(1);
		// The second record's id and title land in the second bean.
		assertEquals("9", second.getPSM_ID());
		assertEquals("积分到账", second.getPSM_TITLE());
	}
}
