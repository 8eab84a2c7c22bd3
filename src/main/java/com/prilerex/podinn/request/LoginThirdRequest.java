/*
 * Packages the "OtherLoginJudge" call. It sends the way, user_id and userName strings given at
 * construction and reads the reply with a ThirdPartyParser.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.ThirdPartyParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class LoginThirdRequest implements Request {

	private PodinnActivity activity;
	private String way = "";
	private String userName = "";
	private String user_id = "";

	public LoginThirdRequest(PodinnActivity activity, String way,
			String userName, String user_id) {
		this.activity = activity;
		this.way = way;
		this.userName = userName;
		this.user_id = user_id;
	}

	@Override
	public HashMap<String, String> getParams() {
		// The user_id key keeps its underscore while the other keys do not. Each call returns a
		// fresh map holding the constructor's values, null included.
		HashMap<String, String> hm = new HashMap<String, String>();

		hm.put("way", way);
		hm.put("user_id", user_id);
		hm.put("userName", userName);

		return hm;
	}

	@Override
	public String getMethodName() {
		return "OtherLoginJudge";
	}

	@Override
	public Parser getParser() {
		// A new parser is created on each call, so no parse state is shared between requests.
		return new ThirdPartyParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
