/*
 * Request for GetCommonUser, which fetches saved contacts one page at a time and reads the reply
 * with FavoritecontactsParser.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.FavoritecontactsParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

/**
 * 常用入住人列表
 */
public class FavoritecontactsRequest implements Request {
	private PodinnActivity activity;
	private String pageIndex;

	public FavoritecontactsRequest(PodinnActivity activity, String pageIndex) {
		this.activity = activity;
		this.pageIndex = pageIndex;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("pageIndex", pageIndex);
		// Page size is fixed at "10" and dataType at "xml"; only pageIndex varies, and it is sent
		// exactly as the caller's string with no range or number check.
		map.put("pageSize", "10");
		map.put("dataType", "xml");
		return map;
	}

	@Override
	public String getMethodName() {
		return "GetCommonUser";
	}

	@Override
	public Parser getParser() {
		return new FavoritecontactsParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}
}
