/*
 * Turns a message-list response into MyMsgBean objects, one per MessageModel.MyMessage element,
 * using a fresh GetMyMsgParser on each call. The handler opens a bean on the element's start tag
 * and fills the PSM_ fields from the tags that follow. It appends the bean on the end tag.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.bean.MyMsgBean;
import com.prilerex.podinn.webservice.Parser;

import java.util.ArrayList;

// 我的消息解析类
public class MyMsgParser extends Parser {
	private ArrayList<MyMsgBean> dates;

	@Override
	public Object chidParser(String source) throws Exception {
		GetMyMsgParser msgParser = new GetMyMsgParser();
		msgParser.setInput(source);
		msgParser.parse();
		dates = msgParser.getDates();

		return this;
	}

	public ArrayList<MyMsgBean> getDates() {
		return dates;
	}

	static class GetMyMsgParser extends XmlParser {
		ArrayList<MyMsgBean> dates = new ArrayList<MyMsgBean>();
		MyMsgBean temp = null;

		@Override
		public void onStartTag() throws Exception {
			// temp is null before the first message start, so the PSM_ tags must sit inside a
			// message element.
			if (tagName.equals("MessageModel.MyMessage")) {
				temp = new MyMsgBean();
			}
			if (tagName.equals("PSM_ID")) {
				temp.setPSM_ID(getText());
			}
			if (tagName.equals("PSM_TITLE")) {
				temp.setPSM_TITLE(getText());
			}
			if (tagName.equals("PSM_IS_XM")) {
				temp.setPSM_IS_XM(getText());
			}
			if (tagName.equals("PSM_CREATE_DATE")) {
				temp.setPSM_CREATE_DATE(getText());
			}
		}

		@Override
		public void onEndTag() throws Exception {
			if (tagName.equals("MessageModel.MyMessage")) {
				// temp is not cleared after adding, so it still refers to the listed bean until
				// the next message begins.
				dates.add(temp);
			}
		}

		@Override
		public void onStartDocument() throws Exception {

		}

		@Override
		public void onEndDocument() throws Exception {

		}

		public ArrayList<MyMsgBean> getDates() {
			return dates;
		}

	}

}
