/*
 * Describes a GetLoginMemID call that sends no parameters and parses the reply with a new
 * GetLoginMemIDParser on behalf of the given activity.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.GetLoginMemIDParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class GetLoginMemIDRequest implements Request {

	private PodinnActivity activity;

	public GetLoginMemIDRequest(PodinnActivity activity) {
		this.activity = activity;
	}

	@Override
	public HashMap<String, String> getParams() {
		// Returns null rather than an empty map, so no parameters accompany this call.
		return null;
	}

	@Override
	public String getMethodName() {
		return "GetLoginMemID";
	}

	@Override
	public Parser getParser() {
		return new GetLoginMemIDParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
