/*
 * Parses comment-list XML into HotelCommentBean records with hotel name, stay dates, order ID and
 * hotel ID. chidParser runs the inner GetCommentParser and copies out its list. A
 * HotelModel.HotelComment start tag opens a bean, the field tags fill it, and the matching end tag
 * appends it.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.bean.HotelCommentBean;
import com.prilerex.podinn.webservice.Parser;

import java.util.ArrayList;

/**
 * @Description:评论列表的解析类
 */
public class LoadHotelCommentListParser extends Parser {

	private ArrayList<HotelCommentBean> comments;
	
	@Override
	public Object chidParser(String http_result) throws Exception {
		GetCommentParser commentParser = new GetCommentParser();
		commentParser.setInput(http_result);
		commentParser.parse();
		comments = commentParser.getComments();
		return this;
	}

	public ArrayList<HotelCommentBean> getComments() {
		return comments;
	}

	class GetCommentParser extends XmlParser {
		ArrayList<HotelCommentBean> comments = new ArrayList<HotelCommentBean>();
		HotelCommentBean temp = null;
		
		@Override
		public void onStartTag() throws Exception {
			// This is an else-if chain, so each start tag sets at most one field. Field tags must
			// sit inside a comment element, where temp is set.
			if (tagName.equals("HotelModel.HotelComment")) {
				temp = new HotelCommentBean();
			} else if (tagName.equals("MIH_HOTEL_NAME")) {
				temp.setMIH_HOTEL_NAME(getText());
			} else if (tagName.equals("MIH_IN_DATE")) {
				temp.setMIH_IN_DATE(getText());
			} else if (tagName.equals("MIH_OUT_DATE")) {
				temp.setMIH_OUT_DATE(getText());
			}else if ("MIH_ORDER_ID".equals(tagName)) {
				temp.setMIH_ORDER_ID(getText());
			}else if ("MIH_HOTEL_ID".equals(tagName)) {
				temp.setMIH_HOTEL_ID(getText());
			}
		}

		@Override
		public void onEndTag() throws Exception {
			if (tagName.equals("HotelModel.HotelComment")) {
				// After appending, temp is cleared so the next comment starts from a fresh bean.
				comments.add(temp);
				temp = null;
			}
		}

		@Override
		public void onStartDocument() throws Exception {
			
		}

		@Override
		public void onEndDocument() throws Exception {
			
		}
		
		public ArrayList<HotelCommentBean> getComments() {
			return comments;
		}		
	}

}
