/*
 * Describes a LoadVoucher call that sends no parameters, hands its reply to a new
 * ChooseVouchParser and belongs to the given activity.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.ChooseVouchParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class ChooseVouchRequest implements Request {
	private PodinnActivity activity;

	public ChooseVouchRequest(PodinnActivity activity) {
		this.activity = activity;
	}

	@Override
	public HashMap<String, String> getParams() {
		// Null stands for no parameters; no map is built.
		return null;
	}

	@Override
	public String getMethodName() {
		return "LoadVoucher";
	}

	@Override
	public Parser getParser() {
		return new ChooseVouchParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
