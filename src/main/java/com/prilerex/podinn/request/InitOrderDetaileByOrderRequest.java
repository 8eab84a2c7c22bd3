/*
 * Fetches one order's details through "InitOrderByOrderID", identified by the order ID together
 * with a mobile number. The reply is parsed with InitOrderDetaileByOrderParser.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.InitOrderDetaileByOrderParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class InitOrderDetaileByOrderRequest implements Request {
	
	private PodinnActivity activity;
	private String orderID;
	private String mobile;

	/**
	 * Mind the argument order: mobile comes before orderID here, while getParams puts orderID
	 * first, so swapping them at a call site sends each value under the other key.
	 */
	public InitOrderDetaileByOrderRequest(PodinnActivity activity,String mobile,String orderID) {
		this.activity = activity;
		this.mobile=mobile;
		this.orderID=orderID;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> map = new HashMap<String,String>();
		map.put("orderID", orderID);
		map.put("mobile", mobile);
		return map;
	}

	@Override
	public String getMethodName() {
		return "InitOrderByOrderID";
	}

	@Override
	public Parser getParser() {
		return new InitOrderDetaileByOrderParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return this.activity;
	}

}
