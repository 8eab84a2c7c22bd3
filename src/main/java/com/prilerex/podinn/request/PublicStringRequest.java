/*
 * Wraps a caller-supplied parameter map and web-service method name in a Request whose reply is
 * read by a PublicStringParser, so one class can serve whatever method name the caller passes in.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.PublicStringParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class PublicStringRequest implements Request {
	
	private PodinnActivity activity;
	
	private HashMap<String, String> map = null;
	private String mothodName;

	public PublicStringRequest(PodinnActivity activity,HashMap<String, String> map,String mothodName) {
		this.activity = activity;
		this.map = map;
		this.mothodName = mothodName;
	}

	@Override
	public HashMap<String, String> getParams() {
		
		// Returns the very map given to the constructor, so changes the caller makes to it later
		// are sent too, and a null map stays null.
		return map;
	}

	@Override
	public String getMethodName() {
		return mothodName;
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
