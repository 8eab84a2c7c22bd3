/*
 * Packages a paged "MyMessage" call. Each request asks for one page of ten entries in xml, and a
 * MyMsgParser reads the result.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.MyMsgParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class MyMsgRequest implements Request {
	/**
	 * Starts at page "1". To fetch a later page, call setPageIndex before getParams, because the
	 * map is built from the current value each time.
	 */
	private String pageIndex = "1";
	private PodinnActivity activity;

	public MyMsgRequest(PodinnActivity activity) {
		this.activity = activity;
	}

	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("dataType", "xml");
		// Page size is fixed at 10, the same as in PromotionsRequest.
		map.put("pageSize", "10");
		map.put("pageIndex", pageIndex);
		return map;
	}

	@Override
	public String getMethodName() {
		return "MyMessage";
	}

	@Override
	public Parser getParser() {
		return new MyMsgParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
