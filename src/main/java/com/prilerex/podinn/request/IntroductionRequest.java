/*
 * Implements Request with every accessor returning null: no parameters, method name, parser or
 * activity, and there are no fields or constructor arguments to supply them.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class IntroductionRequest implements Request{

	@Override
	public HashMap<String, String> getParams() {
		return null;
	}

	@Override
	public String getMethodName() {
		return null;
	}

	@Override
	public Parser getParser() {
		return null;
	}

	@Override
	public PodinnActivity getActivity() {
		return null;
	}

}
