/*
 * Packages the "ChangePassword" call. It sends the old password and the new password twice, as the
 * constructor received them, and reads the reply with a PublicStringParser.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.PublicStringParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class PodMoreEditPasswordRequest implements Request {

	private PodinnActivity activity;
	private String oldPass;
	private String newPass;
	private String newPass2;

	public PodMoreEditPasswordRequest(PodinnActivity activity, String oldPass,
			String newPass, String newPass2) {
		this.activity = activity;
		this.oldPass = oldPass;
		this.newPass = newPass;
		this.newPass2 = newPass2;
	}

	@Override
	public HashMap<String, String> getParams() {
		// No comparison of newPass and newPass2 happens here. Both values go into the map
		// unchanged, so any match check lies with the caller or the service.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("oldPass", oldPass);
		map.put("newPass", newPass);
		map.put("newPass2", newPass2);
		return map;
	}

	@Override
	public String getMethodName() {
		return "ChangePassword";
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
