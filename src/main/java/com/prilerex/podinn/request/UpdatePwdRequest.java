/*
 * Sends the old password and the new password typed twice to the ChangePassword web-service
 * method. The reply is read with RegisterParser, the same parser the sign-up request uses.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.activity.UpdatePwdActivity;
import com.prilerex.podinn.parsers.RegisterParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class UpdatePwdRequest implements Request {

	private String oldPass;
	private String newPass;
	private String newPass2;
	/**
	 * Held as UpdatePwdActivity, so only that screen can build this request, while getActivity
	 * hands it back as the wider PodinnActivity type.
	 */
	private UpdatePwdActivity activity;

	public UpdatePwdRequest(UpdatePwdActivity activity, String oldPass,
			String newPass, String newPass2) {
		super();
		this.activity = activity;
		this.oldPass = oldPass;
		this.newPass = newPass;
		this.newPass2 = newPass2;
	}

	@Override
	public Parser getParser() {
		return new RegisterParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("oldPass", oldPass);
		parmas.put("newPass", newPass);
		// Both copies of the new password go to the server under separate keys, newPass and
		// newPass2.
		parmas.put("newPass2", newPass2);
		return parmas;
	}

	@Override
	public String getMethodName() {
		return "ChangePassword";
	}

}
