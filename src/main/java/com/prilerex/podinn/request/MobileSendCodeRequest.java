/*
 * Packages the "MobileSendCode" call for one mobile number. The number is sent together with a
 * fixed isCheckMobile flag, and a MobileSendCodeParser reads the reply.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.MobileSendCodeParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class MobileSendCodeRequest  implements Request{
	private PodinnActivity activity;
	private String mobile = "";
	
	public MobileSendCodeRequest(PodinnActivity activity, String mobile) {
		this.activity = activity;
		this.mobile = mobile;
	}
	
	@Override
	public HashMap<String, String> getParams() {
		HashMap<String,String> map = new HashMap<String,String>();
		map.put("mobile", mobile);
		// The isCheckMobile value is hard-coded to "1". The constructor offers no way to send any
		// other value, so every request from this class carries it.
		map.put("isCheckMobile", "1");
		return map;
	}

	@Override
	public String getMethodName() {
		return "MobileSendCode";
	}

	@Override
	public Parser getParser() {
		return new MobileSendCodeParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
