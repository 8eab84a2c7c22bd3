/*
 * Packages the "CancelOrder" call for one order. It sends the order id, mobile number,
 * DispoteMoney amount and cancellation reason exactly as given at construction, and a
 * PublicStringParser reads the reply.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.PublicStringParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class OrderManagerCancelRequest implements Request {

	private PodinnActivity activity;
	private String mobile;
	private String orderId;
	/**
	 * These fields have no defaults, so a constructor argument passed as null goes into the map as
	 * a null value, which HashMap accepts.
	 */
	private String DispoteMoney;
	private String cancelReson;

	public OrderManagerCancelRequest(PodinnActivity activity, String mobile,
			String orderId, String DispoteMoney, String cancelReson) {
		this.activity = activity;
		this.mobile = mobile;
		this.orderId = orderId;
		this.DispoteMoney = DispoteMoney;
		this.cancelReson = cancelReson;
	}

	@Override
	public HashMap<String, String> getParams() {
		// All four entries are plain strings. The amount is not parsed or checked, so its format
		// is whatever the caller supplied.
		HashMap<String, String> map = new HashMap<String, String>();
		// The keys DispoteMoney and cancelReson are sent exactly as spelled. The orderId value
		// here is sent unencrypted, unlike in OrderManagerDetaileRequest.
		map.put("orderId", orderId);
		map.put("mobile", mobile);
		map.put("DispoteMoney", DispoteMoney);
		map.put("cancelReson", cancelReson);
		return map;
	}

	@Override
	public String getMethodName() {
		return "CancelOrder";
	}

	@Override
	public Parser getParser() {
		return new PublicStringParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
