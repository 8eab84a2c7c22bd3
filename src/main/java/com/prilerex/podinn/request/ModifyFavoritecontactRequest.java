/*
 * Request for UpdateCommonUser. It sends the contact's id together with the new name, email and
 * mobile, and reads the reply with PublicStringParser.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.PublicStringParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

/**
 * 修改常用入住人, 成功回复 OK
 */
public class ModifyFavoritecontactRequest implements Request {
	private PodinnActivity activity;
	private String id;
	private String userName;
	private String email;
	private String mobile;

	/**
	 * The constructor takes email before mobile, unlike AddFavoritecontactRequest, which takes
	 * mobile before email; swapping them at a call site sends each value under the wrong key.
	 */
	public ModifyFavoritecontactRequest(PodinnActivity activity, String id, String userName, String email, String mobile) {
		this.activity = activity;
		this.id = id;
		this.userName = userName;
		this.email = email;
		this.mobile = mobile;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		map.put("userName", userName);
		map.put("email", email);
		map.put("mobile", mobile);
		return map;
	}

	@Override
	public String getMethodName() {
		return "UpdateCommonUser";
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
