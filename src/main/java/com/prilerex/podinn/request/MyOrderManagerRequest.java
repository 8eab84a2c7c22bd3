/*
 * Request for MyOrderList that sends a start date and an end date with dataType "xml" and parses
 * the reply with MyOrdermanagerParser.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.MyOrdermanagerParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

/**
 * 我的订单, 日期为 yyyy-MM-dd, 空串为不限
 */
public class MyOrderManagerRequest implements Request {
	private PodinnActivity activity;
	private String start;
	private String end;

	public MyOrderManagerRequest(PodinnActivity activity, String start, String end) {
		this.activity = activity;
		this.start = start;
		this.end = end;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Both date keys are always present, even when a value is empty, and nothing here checks
		// the format or that start comes before end.
		map.put("startDate", start);
		map.put("endDate", end);
		map.put("dataType", "xml");
		return map;
	}

	@Override
	public String getMethodName() {
		return "MyOrderList";
	}

	@Override
	public Parser getParser() {
		return new MyOrdermanagerParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}
}
