/*
 * Describes a "GetAliTitle" call as a Request: the hotel id given to the constructor is sent under
 * the "hotelNO" key, and a GetNCCODEByHotelIDParser reads the reply.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.GetNCCODEByHotelIDParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class GetNCCODEByHotelIDRequest implements Request {

	private PodinnActivity activity;
	/**
	 * The empty default is replaced by the constructor argument, so a null passed there reaches
	 * the map as a null value.
	 */
	private String hotelId = "";

	public GetNCCODEByHotelIDRequest(PodinnActivity activity, String hotelId) {
		this.activity = activity;
		this.hotelId = hotelId;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("hotelNO", hotelId);
		return map;
	}

	@Override
	public String getMethodName() {
		return "GetAliTitle";
	}

	@Override
	public Parser getParser() {
		return new GetNCCODEByHotelIDParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
