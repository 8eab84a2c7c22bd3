/*
 * Builds the parameters for the "GetMyDntList" call as a Request, ten results per page, and
 * returns a new GetMyDntListParser with the owning activity. The caller moves between pages
 * through setPageIndex before the map is built.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.GetMyDntListParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class GetMyDntListRequest implements Request {

	private PodinnActivity activity;
	/**
	 * Starts at 1, so a fresh request asks for the first page; getParams sends it as text, e.g. 3
	 * becomes "3".
	 */
	private int pageIndex = 1;

	public GetMyDntListRequest(PodinnActivity activity) {
		this.activity = activity;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("PageIndex", String.valueOf(pageIndex));
		map.put("type", "7");
		map.put("pageSize", "10");
		return map;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	@Override
	public String getMethodName() {
		return "GetMyDntList";
	}

	@Override
	public Parser getParser() {
		return new GetMyDntListParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}
}
