/*
 * Request for MyVoucher, paged like the other list requests and parsed by MyvouchParser.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.MyvouchParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

/**
 * 我的优惠券
 */
public class MyvouchRequest implements Request {
	private PodinnActivity activity;
	private String pageIndex;

	public MyvouchRequest(PodinnActivity activity, String pageIndex) {
		this.activity = activity;
		this.pageIndex = pageIndex;
	}

	@Override
	public HashMap<String, String> getParams() {
		// Each call returns a new map holding pageIndex as given, a fixed pageSize "10" and
		// dataType "xml"; a null pageIndex is stored as a null value.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("pageIndex", pageIndex);
		map.put("pageSize", "10");
		map.put("dataType", "xml");
		return map;
	}

	@Override
	public String getMethodName() {
		return "MyVoucher";
	}

	@Override
	public Parser getParser() {
		return new MyvouchParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}
}
