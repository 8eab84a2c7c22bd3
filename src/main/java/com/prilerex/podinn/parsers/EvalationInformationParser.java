/*
 * Reads hotel review XML into a list of HotelCommentList records plus a total count. chidParser
 * runs a fresh GetEvalationParser. Each HotelModel.HotelDetailComment element opens a record, its
 * child tags copy their text into it, and the closing tag appends it. GetEvalationParser is an
 * inner class, so it writes the count straight into this parser's field.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.bean.HotelCommentList;
import com.prilerex.podinn.webservice.Parser;

import java.util.ArrayList;

/**
 * 功能说明:点评信息解析
 */
public class EvalationInformationParser extends Parser {
	private ArrayList<HotelCommentList> hotelCommentlist;
	/**
	 * Stays null when the reply has no Count tag. It is set only while chidParser runs.
	 */
	private String count = null;
	@Override
	public Object chidParser(String str) throws Exception {
		GetEvalationParser get = new GetEvalationParser();
		get.setInput(str);
		get.parse();
		hotelCommentlist = get.getHotelCommentlist();
		return this;
	}

	public ArrayList<HotelCommentList> getHotelCommentlist() {
		return hotelCommentlist;
	}
	
	public String getCount(){
		return count;
	}

	class GetEvalationParser extends XmlParser {
		ArrayList<HotelCommentList> hotelCommentlist = new ArrayList<HotelCommentList>();
		HotelCommentList temp = null;

		@Override
		public void onStartTag() throws Exception {
			if (tagName.equals("HotelModel.HotelDetailComment")) {
				temp = new HotelCommentList();
			}
			// Count is read without touching temp, so it may appear outside any comment record. A
			// later Count tag overwrites an earlier one.
			if ("Count".equals(tagName)) {
				count = getText();
			}
			// Each remaining tag copies its text into the open record, so it needs one. Outside a
			// HotelModel.HotelDetailComment element temp is null and the setter throws.
			if (tagName.equals("PHC_DATE")) {
				temp.setPHC_DATE(getText());
			}
			if (tagName.equals("PHC_PM_ID")) {
				temp.setPHC_PM_ID(getText());
			}
			if (tagName.equals("PHC_COMMENT")) {
				temp.setPHC_COMMENT(getText());
			}
			if (tagName.equals("PHC_PH_NO")) {
				temp.setPHC_PH_NO(getText());
			}
			if (tagName.equals("UserName")) {
				temp.setUserName(getText());
			}
			if (tagName.equals("PHC_PM_NAME")) {
				temp.setPHC_PM_NAME(getText());
			}
			if (tagName.equals("PHC_FEN1")) {
				temp.setPHC_FEN1(getText());
			}
			if (tagName.equals("PHC_FEN2")) {
				temp.setPHC_FEN2(getText());
			}
			if (tagName.equals("PHC_FEN3")) {
				temp.setPHC_FEN3(getText());
			}
			if (tagName.equals("PHC_FEN4")) {
				temp.setPHC_FEN4(getText());
			}
			if (tagName.equals("PHC_TOTAL_FEN")) {
				temp.setPHC_TOTAL_FEN(getText());
			}
			if (tagName.equals("PHC_FROM")) {
				temp.setPHC_FROM(getText());
			}
			if (tagName.equals("PHC_ROOM_TYPE_NAME")) {
				temp.setPHC_ROOM_TYPE_NAME(getText());
			}
			if (tagName.equals("PHC_FEN_TYPE")) {
				temp.setPHC_FEN_TYPE(getText());
			}
			if (tagName.equals("PHC_REPLAYS")) {
				temp.setPHC_REPLAYS(getText());
			}
			if (tagName.equals("PH_IN_DEC_NAME")) {
				temp.setPH_IN_DEC_NAME(getText());
			}
		}

		@Override
		public void onEndTag() throws Exception {
			if (tagName.equals("HotelModel.HotelDetailComment")) {
				// Appending on the closing tag keeps the list in document order, with one entry
				// per comment element. All child fields have been set by this point.
				hotelCommentlist.add(temp);
				temp = null;
			}
		}

		@Override
		public void onStartDocument() throws Exception {

		}

		@Override
		public void onEndDocument() throws Exception {

		}

		public ArrayList<HotelCommentList> getHotelCommentlist() {
			return hotelCommentlist;
		}
	}
}
