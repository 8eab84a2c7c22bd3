/*
 * Describes the "GetHelps" call, which takes no arguments. Unlike the parameterless requests that
 * return null, its getParams hands back a new empty map, and replies are read by a HelpParser.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.HelpParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class HelpRequest implements Request{

private PodinnActivity activity;
	
	public HelpRequest(PodinnActivity activity) {
		this.activity=activity;
	}

	@Override
	public HashMap<String, String> getParams() {
		return new HashMap<String, String>();
	}

	@Override
	public String getMethodName() {
		return "GetHelps";
	}

	@Override
	public Parser getParser() {
		return new HelpParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
