/*
 * Parses a member-profile response into MyPodinBean objects, one per MemberModel.Member element,
 * each carrying the PM_EMAIL, PM_MOBILE and PM_NAME text. chidParser runs a fresh GetMyPodinParser
 * over the source and stores its list for getMypodnBeanlist.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.bean.MyPodinBean;
import com.prilerex.podinn.webservice.Parser;

import java.util.ArrayList;

public class MyPodinParser extends Parser {
	private ArrayList<MyPodinBean> mypodnBeanlist;

	@Override
	public Object chidParser(String source) throws Exception {
		GetMyPodinParser memberDetail = new GetMyPodinParser();
		memberDetail.setInput(source);
		memberDetail.parse();
		mypodnBeanlist = memberDetail.getMypodnBeanlist();
		return this;
	}

	public ArrayList<MyPodinBean> getMypodnBeanlist() {
		return mypodnBeanlist;
	}

	static class GetMyPodinParser extends XmlParser {

		ArrayList<MyPodinBean> mypodnBeanlist = new ArrayList<MyPodinBean>();
		MyPodinBean temp = null;

		@Override
		public void onStartTag() throws Exception {

			// A member start creates the bean that the PM_ tags fill; those tags need an open
			// member element around them, since temp is null otherwise.
			if (tagName.equals("MemberModel.Member")) {
				temp = new MyPodinBean();
			}
			if (tagName.equals("PM_EMAIL")) {
				temp.setPM_EMAIL(getText());
			}
			if (tagName.equals("PM_MOBILE")) {
				temp.setPM_MOBILE(getText());
			}

			if (tagName.equals("PM_NAME")) {
				temp.setPM_NAME(getText());
			}

		}

		@Override
		public void onEndTag() throws Exception {

			if (tagName.equals("MemberModel.Member")) {
				mypodnBeanlist.add(temp);
				// Resetting temp after the append keeps the listed bean from being changed by
				// later tags.
				temp = null;
			}

		}

		@Override
		public void onStartDocument() throws Exception {

		}

		@Override
		public void onEndDocument() throws Exception {

		}

		public ArrayList<MyPodinBean> getMypodnBeanlist() {
			return mypodnBeanlist;
		}
	}

}
