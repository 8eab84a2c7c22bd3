/*
 * Describes a GetRegion call that sends one city identifier, parses the reply with a new
 * AreaParser and is tied to the given activity.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.AreaParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class AreaRequest implements Request {

	private PodinnActivity activity;
	private String cityID;

	public AreaRequest(PodinnActivity activity, String cityID) {
		this.activity = activity;
		this.cityID = cityID;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Sent under the key city; a null cityID is stored in the map as a null value.
		map.put("city", cityID);
		return map;
	}

	@Override
	public String getMethodName() {
		return "GetRegion";
	}

	@Override
	public Parser getParser() {
		return new AreaParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
