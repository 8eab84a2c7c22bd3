/*
 * Packages the "getOrderFackPayMoney" call, which takes no input besides the owning activity and
 * reads its reply with an OrderFackPayMoneyParser.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.OrderFackPayMoneyParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class OrderFackPayMoneyRequest implements Request {
	private PodinnActivity activity;

	public OrderFackPayMoneyRequest(PodinnActivity activity) {
		this.activity = activity;
	}

	@Override
	public HashMap<String, String> getParams() {
		// No parameters are sent; null is returned instead of an empty map, as in MyPodinRequest.
		return null;
	}

	@Override
	public String getMethodName() {
		return "getOrderFackPayMoney";
	}

	@Override
	public Parser getParser() {
		return new OrderFackPayMoneyParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
