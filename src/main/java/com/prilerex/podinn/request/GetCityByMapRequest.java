/*
 * Describes a GetCityByMap call that sends one map value and parses the reply with
 * GetCityByMapParser.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.GetCityByMapParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class GetCityByMapRequest implements Request {

	private PodinnActivity activity;
	/**
	 * Filled once in the constructor; getParams hands out this same map each time, so changes a
	 * caller makes to it carry into later calls.
	 */
	private HashMap<String, String> hashMap = new HashMap<String, String>();

	public GetCityByMapRequest(PodinnActivity activity, String map) {
		this.activity = activity;
		hashMap.put("map", map);
	}

	@Override
	public HashMap<String, String> getParams() {
		return hashMap;
	}

	@Override
	public String getMethodName() {
		return "GetCityByMap";
	}

	@Override
	public Parser getParser() {
		return new GetCityByMapParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}



}
