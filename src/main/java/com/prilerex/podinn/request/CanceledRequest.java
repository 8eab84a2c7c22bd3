/*
 * Describes a LoginOut2 call that sends no parameters and reads the reply with PublicStringParser.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.PublicStringParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class CanceledRequest implements Request {
	private PodinnActivity activity;

	public CanceledRequest(PodinnActivity activity) {
		this.activity = activity;
	}

	@Override
	public HashMap<String, String> getParams() {
		// Returns null rather than an empty map, so code reading getParams has to accept null.
		return null;
	}

	@Override
	public Parser getParser() {
		return new PublicStringParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

	@Override
	public String getMethodName() {
		return "LoginOut2";
	}
}
