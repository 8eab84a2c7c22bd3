/*
 * Describes one call of the remote method AddCommonUser, which the Request interface exposes as
 * parameters, method name, reply parser and owning activity. The three constructor values are sent
 * unchanged as userName, mobile and email, and PublicStringParser reads the reply.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.PublicStringParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

/**
 * 添加常用入住人, 成功回复 OK
 */
public class AddFavoritecontactRequest implements Request {
	private PodinnActivity activity;
	private String userName;
	private String mobile;
	private String email;

	public AddFavoritecontactRequest(PodinnActivity activity, String userName, String mobile, String email) {
		this.activity = activity;
		this.userName = userName;
		this.mobile = mobile;
		this.email = email;
	}

	@Override
	public HashMap<String, String> getParams() {
		// A new map is built on every call, so changing the returned map never alters the stored
		// values; null arguments are stored as null values because HashMap accepts them.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("userName", userName);
		map.put("mobile", mobile);
		map.put("email", email);
		return map;
	}

	@Override
	public String getMethodName() {
		return "AddCommonUser";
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
