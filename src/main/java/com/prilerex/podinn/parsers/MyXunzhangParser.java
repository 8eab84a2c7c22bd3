/*
 * Reads a medal response into two results: MyXunzhangBean objects, one per Medal element, and a
 * list holding the text of every string element. chidParser runs a fresh GetXunzhangParser and
 * copies both list references. getDates and getHasIds return them, and setHasIds lets a caller
 * replace the second.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.bean.MyXunzhangBean;
import com.prilerex.podinn.webservice.Parser;

import java.util.ArrayList;

public class MyXunzhangParser extends Parser {
	private ArrayList<MyXunzhangBean> dates;
	private ArrayList<String> hasIds;

	public ArrayList<String> getHasIds() {
		return hasIds;
	}

	public void setHasIds(ArrayList<String> hasIds) {
		this.hasIds = hasIds;
	}

	@Override
	public Object chidParser(String source) throws Exception {
		GetXunzhangParser xunzhangParser = new GetXunzhangParser();
		xunzhangParser.setInput(source);
		xunzhangParser.parse();
		dates = xunzhangParser.getDates();
		hasIds  = xunzhangParser.getHasIds();
		return this;
	}

	public ArrayList<MyXunzhangBean> getDates() {
		return dates;
	}

	static class GetXunzhangParser extends XmlParser {
		ArrayList<MyXunzhangBean> dates = new ArrayList<MyXunzhangBean>();
		MyXunzhangBean temp = null;
		private ArrayList<String> hasIds = new ArrayList<String>();

		@Override
		public void onStartTag() throws Exception {
			// Medal fields need an open Medal element, since temp starts null.
			if (tagName.equals("Medal")) {
				temp = new MyXunzhangBean();
			}
			if (tagName.equals("SM_DESC")) {
				temp.setSM_DESC(getText());
			}
			if (tagName.equals("SM_NO")) {
				temp.setSM_NO(getText());
			}
			if (tagName.equals("SM_PIC_PATH")) {
				temp.setSM_PIC_PATH(getText());
			}
			if (tagName.equals("SM_PIC_PATH2")) {
				temp.setSM_PIC_PATH2(getText());
			}
			if (tagName.equals("SM_TITLE")) {
				temp.setSM_TITLE(getText());
			}
			// 已获得的勋章编号
			if (tagName.equals("string")) {
				// string tags are collected wherever they appear, inside a Medal or not, and
				// repeats are kept in document order.
				hasIds.add(getText());
			}
		}

		@Override
		public void onEndTag() throws Exception {
			if (tagName.equals("Medal")) {
				// temp is not cleared after adding, so it still refers to the listed medal until
				// the next Medal start.
				dates.add(temp);
			}
		}

		@Override
		public void onStartDocument() throws Exception {

		}

		@Override
		public void onEndDocument() throws Exception {

		}

		public ArrayList<MyXunzhangBean> getDates() {
			return dates;
		}

		public ArrayList<String> getHasIds() {
			return hasIds;
		}

	}

}
