/*
 * Packages the "GetOrderDetail" call for one order. The order ID is encrypted with AESUtil under
 * the key from WebServiceLogin.getSecurityKey, the mobile number is sent as given, and an
 * OrderManagerDetaileParser reads the reply.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.OrderManagerDetaileParser;
import com.prilerex.podinn.webservice.AESUtil;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;
import com.prilerex.podinn.webservice.WebServiceLogin;

import java.util.HashMap;

public class OrderManagerDetaileRequest implements Request {

	private PodinnActivity activity;
	private String mobile;
	private String orderID;

	public OrderManagerDetaileRequest(PodinnActivity activity, String mobile,
			String orderID) {
		this.activity = activity;
		this.mobile = mobile;
		this.orderID = orderID;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Encryption runs each time getParams is called, so the key used is the one current when
		// the parameters are built, not when this object was made. The stored orderID field stays
		// as passed in, and the key here is orderID with a capital D.
		map.put("orderID", AESUtil.encrypt(orderID,
				WebServiceLogin.getSecurityKey()));
		map.put("mobile", mobile);
		return map;
	}

	@Override
	public String getMethodName() {
		return "GetOrderDetail";
	}

	@Override
	public Parser getParser() {
		return new OrderManagerDetaileParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
