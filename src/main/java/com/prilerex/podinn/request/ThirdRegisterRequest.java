/*
 * Sends a way, user_id, mobile, email and verification code to the OtherLoginReg_2 web-service
 * method. The reply is read with the shared PublicStringParser, the same parser
 * PublicStringRequest uses.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.PublicStringParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class ThirdRegisterRequest implements Request {

	private PodinnActivity activity;
	private String user_id;
	private String mobile;
	private String email;
	private String way;
	private String code;

	public ThirdRegisterRequest(PodinnActivity activity, String way,
			String user_id, String mobile, String email, String code) {
		super();
		this.code = code;
		this.activity = activity;
		this.way = way;
		this.user_id = user_id;
		this.mobile = mobile;
		this.email = email;
	}

	@Override
	public HashMap<String, String> getParams() {
		// The constructor takes its arguments as way, user_id, mobile, email, code, matching the
		// keys sent here, except that code goes out under mobileCode.
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put("way", way);
		hm.put("user_id", user_id);
		hm.put("mobile", mobile);
		hm.put("email", email);
		hm.put("mobileCode", code);
		return hm;
	}

	@Override
	public String getMethodName() {
		return "OtherLoginReg_2";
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
