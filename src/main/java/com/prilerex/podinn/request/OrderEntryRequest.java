/*
 * Packages one of two order calls, chosen by orderType. The same value picks the parameters and is
 * passed to the OrderEntryParser, so the reply is read to match the method that was called.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.OrderEntryParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class OrderEntryRequest implements Request {
	private PodinnActivity activity;
	private int orderType = 0; // 0: GetOrderEntryWithVandS, otherwise SetOrderPriceCode

	private String code;

	public OrderEntryRequest(PodinnActivity activity, int orderType,
			String code) {
		this.activity = activity;
		this.orderType = orderType;
		this.code = code;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> map = null;
		// With orderType 0 this returns null and code is ignored. Any other value, for example 1
		// or -1, sends a map holding only code.
		if (orderType == 0)
		{
			return null;
		} else
		{
			map = new HashMap<String, String>();
			map.put("code", code);
		}
		return map;
	}

	@Override
	public String getMethodName() {
		return orderType == 0 ? "GetOrderEntryWithVandS" : "SetOrderPriceCode";
	}

	@Override
	public Parser getParser() {
		// orderType is handed to the parser so it is told which of the two methods produced the
		// reply.
		return new OrderEntryParser(orderType);
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
