/*
 * Sends one step of the GetPassword web-service method, with the step value, confirmation way,
 * check code, password and mobile-or-email target going out together. PublicStringParser reads the
 * reply.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.PublicStringParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class podEditPasswordRequest implements Request {

	private PodinnActivity activity;
	private String mobileOrEmail;
	private String ConfirmWay;
	private String CheckCode;
	private String password;
	private String step;
	

	/**
	 * mobileOrEmail is the last argument though it is the first key sent. Callers must keep this
	 * order, or a check code would be sent as the address.
	 */
	public podEditPasswordRequest(PodinnActivity activity, String step,String ConfirmWay,
			String CheckCode,String password,String mobileOrEmail) {
		this.activity = activity;
		this.step = step;
		this.ConfirmWay = ConfirmWay;
		this.CheckCode = CheckCode;
		this.password = password;
		this.mobileOrEmail = mobileOrEmail;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mobileOrEmail", mobileOrEmail);
		map.put("ConfirmWay", ConfirmWay);
		map.put("CheckCode", CheckCode);
		map.put("password", password);
		// All five keys are put on every call. A step with no check code yet still sends the
		// CheckCode key with whatever value was passed, null included.
		map.put("step", step);
		return map;
	}

	@Override
	public String getMethodName() {
		return "GetPassword";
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
