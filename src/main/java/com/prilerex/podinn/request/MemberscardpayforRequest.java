/*
 * Request for PayOrderByCard that sends only the card password. No order details are among its
 * parameters, and PublicStringParser reads the reply.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.PublicStringParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

/** 会员卡支付
 * 
 *
 */
public class MemberscardpayforRequest implements Request {
	private PodinnActivity activity;
	private String password;

	public MemberscardpayforRequest(PodinnActivity activity, String password) {
		this.activity = activity;
		this.password = password;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		// The password is sent exactly as given, with no trimming or checks; an empty string or
		// null is passed on as-is.
		map.put("password", password);
		return map;
	}

	@Override
	public String getMethodName() {
		return "PayOrderByCard";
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
