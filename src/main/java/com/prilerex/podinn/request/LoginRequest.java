/*
 * Packages the "Login" call as a Request. The user name, password and IsTravel strings given to
 * the constructor are sent as parameters, and a PublicStringParser reads the reply.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.PublicStringParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class LoginRequest implements Request{

	private PodinnActivity activity;
	private String userName = "";
	private String password = "";
	private String IsTravel = "";

	public LoginRequest(PodinnActivity activity, String userName, String password,String IsTravel){
		this.activity = activity;
		this.userName = userName;
		this.password = password;
		this.IsTravel = IsTravel;
	}


	@Override
	public HashMap<String, String> getParams() {
		// A new map is built on each call. The fields' "" defaults are always replaced by whatever
		// the constructor received, so a null argument ends up in the map as a null value.
		HashMap<String, String> hm = new HashMap<String, String>();
		
		hm.put("userName", userName);
		hm.put("password", password);
		hm.put("IsTravel", IsTravel);
		return hm;
	}


	@Override
	public String getMethodName() {
		return "Login";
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
