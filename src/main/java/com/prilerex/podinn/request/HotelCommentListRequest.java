/*
 * Requests one page of a hotel's comments through "GetHotelCommentList", ten per page. The hotel
 * id is fixed at construction, while the page number is set separately through setCurPage before
 * getParams builds the map; replies are read by HotelCommentListParser.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.HotelCommentListParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class HotelCommentListRequest implements Request {

	private PodinnActivity activity;
	private String hotelID;
	/**
	 * Kept as text and passed through unchanged; until setCurPage runs it is null, and the
	 * "pageIndex" entry then holds null.
	 */
	private String curPage;
	
	public HotelCommentListRequest(PodinnActivity activity, String hotelID) {
		this.activity = activity;
		this.hotelID = hotelID;
	}
	
	public void setCurPage(String curPage) {
		this.curPage = curPage;
	}
	
	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("pageIndex", curPage);
		map.put("pageSize", "10");
		map.put("HotelID", hotelID);
		return map;
	}

	@Override
	public String getMethodName() {
		return "GetHotelCommentList";
	}

	@Override
	public Parser getParser() {
		return new HotelCommentListParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
