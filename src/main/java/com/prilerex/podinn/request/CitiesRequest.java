/*
 * Describes a GetCitys call that needs no parameters and parses the reply with a fresh
 * CitiesParser.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.CitiesParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class CitiesRequest implements Request {

	private PodinnActivity activity;

	public CitiesRequest(PodinnActivity activity) {
		this.activity = activity;
	}

	@Override
	public HashMap<String, String> getParams() {
		// Returns null, not an empty map, when there is nothing to send.
		return null;
	}

	@Override
	public String getMethodName() {
		return "GetCitys";
	}

	@Override
	public Parser getParser() {
		return new CitiesParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
