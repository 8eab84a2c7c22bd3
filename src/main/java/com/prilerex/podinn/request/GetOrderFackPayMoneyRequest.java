/*
 * Describes the "getOrderFackPayMoney" call with no parameters, where getParams returns null
 * rather than an empty map. Each getParser call returns a new BannerParser, so the reply is read
 * with that parser type.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.BannerParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class GetOrderFackPayMoneyRequest implements Request{
	private PodinnActivity activity;

	public GetOrderFackPayMoneyRequest(PodinnActivity activity) {
		this.activity = activity;
	}

	@Override
	public HashMap<String, String> getParams() {
		return null;
	}

	@Override
	public String getMethodName() {
		return "getOrderFackPayMoney";
	}

	@Override
	public Parser getParser() {
		return new BannerParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
