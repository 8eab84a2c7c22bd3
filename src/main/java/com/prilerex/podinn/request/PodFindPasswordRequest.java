/*
 * Packages the "GetPassword" call. A step value is sent together with the confirmation way, check
 * code, password and mobile-or-email string from the constructor, and a PublicStringParser reads
 * the reply.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.PublicStringParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

/**
 * 找回密码
 *
 */
public class PodFindPasswordRequest implements Request {

	private PodinnActivity activity;
	private String step;
	private String ConfirmWay;
	private String CheckCode;
	private String password;
	private String mobileOrEmail;

	/**
	 * All five values are stored as given and sent together on every call, whatever step holds.
	 * The map does not vary with the step.
	 */
	public PodFindPasswordRequest(PodinnActivity activity, String step,
			String confirmWay, String checkCode, String password,
			String mobileOrEmail) {
		this.activity = activity;
		this.step = step;
		// ConfirmWay and CheckCode need no this. prefix because the capitalised field names differ
		// from the lowercase parameters.
		ConfirmWay = confirmWay;
		CheckCode = checkCode;
		this.password = password;
		this.mobileOrEmail = mobileOrEmail;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("step", step);
		map.put("ConfirmWay", ConfirmWay);
		map.put("CheckCode", CheckCode);
		map.put("password", password);
		map.put("mobileOrEmail", mobileOrEmail);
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
