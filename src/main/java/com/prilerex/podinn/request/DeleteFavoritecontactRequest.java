/*
 * Request for the remote method DeleteCommonUser. It sends only the contact's id, unchanged from
 * the constructor, and hands the reply to PublicStringParser.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.PublicStringParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

/**
 * 删除常用入住人, 成功回复 OK
 */
public class DeleteFavoritecontactRequest implements Request {
	private PodinnActivity activity;
	private String id;

	public DeleteFavoritecontactRequest(PodinnActivity activity, String id) {
		this.activity = activity;
		this.id = id;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("id", id);
		return map;
	}

	@Override
	public String getMethodName() {
		return "DeleteCommonUser";
	}

	@Override
	public Parser getParser() {
		// A new parser is created on each call, so no parser state carries over between uses of
		// this request.
		return new PublicStringParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}
}
