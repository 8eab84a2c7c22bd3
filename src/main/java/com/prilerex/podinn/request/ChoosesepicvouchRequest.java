/*
 * Describes a LoadSelfPrice call that sends no parameters and is answered through a new
 * ChoosesepicvouchParser.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.ChoosesepicvouchParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class ChoosesepicvouchRequest implements Request {

	private PodinnActivity activity;

	public ChoosesepicvouchRequest(PodinnActivity activity) {
		this.activity = activity;
	}

	@Override
	public HashMap<String, String> getParams() {
		// Null instead of an empty map, so callers of getParams must handle null.
		return null;
	}

	@Override
	public String getMethodName() {
		return "LoadSelfPrice";
	}

	@Override
	public Parser getParser() {
		return new ChoosesepicvouchParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
