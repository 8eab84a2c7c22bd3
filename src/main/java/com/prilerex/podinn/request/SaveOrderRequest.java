/*
 * Sends only the chosen payment way to the SaveOrder web-service method and hands the reply to
 * SaveOrderParser; the map carries the single payWay key.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.SaveOrderParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class SaveOrderRequest implements Request {

	private PodinnActivity activity;

	private String payWay;

	public SaveOrderRequest(PodinnActivity activity, String payWay) {
		this.activity = activity;
		this.payWay = payWay;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		// A new single-entry map is built per call, and a null payWay is stored as a null value,
		// which HashMap allows.
		hashMap.put("payWay", payWay);
		return hashMap;
	}

	@Override
	public String getMethodName() {
		return "SaveOrder";
	}

	@Override
	public Parser getParser() {
		return new SaveOrderParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
