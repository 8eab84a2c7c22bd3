/*
 * Carries a new-account sign-up to the Register3_2 web-service method. The constructor takes
 * mobile, email, password, referrer mobile and verification code, and getParams packs them with
 * fixed name and sfz values and the registration type. RegisterParser reads the reply.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.RegisterParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class RegisterRequest implements Request {

	private PodinnActivity activity;
	private String mobile;
	private String email;
	private String password;
	private String tuijianrenmobile;
	private String code;
	/**
	 * Nothing here assigns name or sfz, so both are always sent as empty strings.
	 */
	private String name = "";
	private String sfz = "";
	private String regType = "mobile_new_android";

	public RegisterRequest(PodinnActivity activity, String mobile,
			String email, String password, String tuijianrenmobile, String code) {
		this.activity = activity;
		this.mobile = mobile;
		this.email = email;
		this.password = password;
		this.code = code;
		this.tuijianrenmobile = tuijianrenmobile;
	}

	/**
	 * The type defaults to mobile_new_android. setRegType must be called before getParams for a
	 * different value to be sent.
	 */
	public String getRegType() {
		return regType;
	}

	public void setRegType(String regType) {
		this.regType = regType;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("name", name);
		map.put("sfz", sfz);
		map.put("email", email);
		map.put("mobile", mobile);
		// Server keys differ from the field names: tuijianrenmobile goes out as recommendMobile,
		// and code below goes out as mobileCode.
		map.put("recommendMobile", tuijianrenmobile);
		map.put("password", password);
		map.put("regType", regType);
		map.put("mobileCode", code);
		return map;
	}

	@Override
	public String getMethodName() {
		return "Register3_2";
	}

	@Override
	public Parser getParser() {
		return new RegisterParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
