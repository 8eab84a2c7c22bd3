/*
 * Sends a caller-built parameter map as either "InitOrder" or "SaveOrder7", chosen by the flag
 * given at construction, and reads either reply with InitOrderParser. setMap must be called before
 * getParams, which otherwise returns null. The map is returned as stored, not rebuilt.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.InitOrderParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class InitOrderRequest implements Request{

private PodinnActivity activity;
	
	private boolean isZHotel=false;
	
	public void setMap(HashMap<String, String> map) {
		this.map = map;
	}

	private HashMap<String, String> map;
	
	public InitOrderRequest(PodinnActivity activity, boolean isZHotel) {
		this.activity=activity;
		this.isZHotel = isZHotel;
	}

	@Override
	public HashMap<String, String> getParams() {
		return map;
	}

	@Override
	public String getMethodName() {
		// A false flag gives "InitOrder", and a true flag gives "SaveOrder7".
		return !isZHotel?"InitOrder":"SaveOrder7";
	}

	@Override
	public Parser getParser() {
		return new InitOrderParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
