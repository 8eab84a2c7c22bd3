/*
 * Describes the "LoadHotelCommentList" call with no parameters; getParams returns null rather than
 * an empty map, so no hotel or page is sent. Each getParser call returns a new
 * LoadHotelCommentListParser.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.LoadHotelCommentListParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class LoadHotelCommentListRequest implements Request {

	private PodinnActivity activity;
	public LoadHotelCommentListRequest(PodinnActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public HashMap<String, String> getParams() {
		return null;
	}

	@Override
	public String getMethodName() {
		return "LoadHotelCommentList";
	}

	@Override
	public Parser getParser() {
		return new LoadHotelCommentListParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
