/*
 * Describes a paged GetHotelCommentList call for one hotel, whose reply goes to
 * EvalationInformationParser. The page index and hotel ID come from the constructor, and the page
 * size comes from a settable field.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.EvalationInformationParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class EvalationInformationRequest implements Request {

	private String pageIndex;
	/**
	 * Defaults to 10; setPageSize affects only maps built by later getParams calls.
	 */
	private String pageSize = "10";
	private String HotelID;
	private PodinnActivity activity;

	public String getPageSize() {
		return pageSize;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public EvalationInformationRequest(PodinnActivity activity, String pageIndex, String HotelID) {
		this.activity = activity;
		this.pageIndex = pageIndex;
		this.HotelID = HotelID;
	}

	@Override
	public HashMap<String, String> getParams() {
		// Values are sent as the strings given, so page index "2" with the default size sends
		// pageIndex=2, pageSize=10 and the hotel ID.
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("pageIndex", pageIndex);
		hm.put("pageSize", pageSize);
		hm.put("HotelID", HotelID);
		return hm;
	}

	@Override
	public Parser getParser() {
		return new EvalationInformationParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

	@Override
	public String getMethodName() {
		return "GetHotelCommentList";
	}

}
