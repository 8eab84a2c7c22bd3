/*
 * Reads a list of forum topics, with each topic's last post time and title, plus a total count
 * from XML. chidParser runs a fresh GetCommentDntListParser. Each ForumTopic element opens a
 * GetMyDntListBean, LastPostTime and Title fill it, and the closing tag appends it. The inner
 * class writes Count straight into this parser's count field.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.bean.GetMyDntListBean;
import com.prilerex.podinn.webservice.Parser;

import java.util.ArrayList;

/**
 * 功能说明:我的点滴交流列表类</br>
 */
public class GetMyDntListParser extends Parser {
	private ArrayList<GetMyDntListBean> dnts;
	/**
	 * Null until a Count tag is parsed.
	 */
	private String count;

	public GetMyDntListParser() {
	}

	@Override
	public Object chidParser(String str) throws Exception {
		GetCommentDntListParser get = new GetCommentDntListParser();
		get.setInput(str);
		get.parse();
		dnts = get.getDnts();
		return this;
	}

	public ArrayList<GetMyDntListBean> getDnts() {
		return dnts;
	}
	
	public String getCount(){
		return count;
	}

	class GetCommentDntListParser extends XmlParser {
		ArrayList<GetMyDntListBean> dnts = new ArrayList<GetMyDntListBean>();
		GetMyDntListBean temp = null;

		@Override
		public void onStartTag() throws Exception {
			if (tagName.equals("ForumTopic")) {
				temp = new GetMyDntListBean();
			} else if (tagName.equals("LastPostTime")) {
				temp.setLastPostTime(getText());
			} else if (tagName.equals("Title")) {
				temp.setTitle(getText());
			} else if ("Count".equals(tagName)) {
				count = getText();
			}
		}

		@Override
		public void onEndTag() throws Exception {
			if (tagName.equals("ForumTopic")) {
				dnts.add(temp);
				temp = null;
			}
		}

		@Override
		public void onStartDocument() throws Exception {
		}

		@Override
		public void onEndDocument() throws Exception {
		}

		public ArrayList<GetMyDntListBean> getDnts() {
			return dnts;
		}

		public void setDnts(ArrayList<GetMyDntListBean> dnts) {
			this.dnts = dnts;
		}

	}
}
