/*
 * Describes the "GetOrderEntry" call, which carries no parameters: getParams returns null rather
 * than an empty map, and each getParser call builds a new OrderEntryParser with the argument 0.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.OrderEntryParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class GetOrderEntryRequest implements Request{
	private PodinnActivity activity;

	public GetOrderEntryRequest(PodinnActivity activity) {
		this.activity = activity;
	}

	@Override
	public HashMap<String, String> getParams() {
		return null;
	}

	@Override
	public String getMethodName() {
		return "GetOrderEntry";
	}

	@Override
	public Parser getParser() {
		return new OrderEntryParser(0);
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
