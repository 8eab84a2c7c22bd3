/*
 * Asks for one hotel's details through "LoadHotelDetail2", sending the id given to the constructor
 * under the "hotelNo" key and reading the reply with a new HotelDetailParser. No setter exists, so
 * the id is fixed once the request is built.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.HotelDetailParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class HotelDetailRequest implements Request {

	private String hotelID;
	private PodinnActivity activity;

	public HotelDetailRequest(PodinnActivity activity,String hotelID) {
		this.activity=activity;
		this.hotelID=hotelID;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("hotelNo",hotelID);
		return parmas;
	}

	@Override
	public String getMethodName() {
		return "LoadHotelDetail2";
	}

	@Override
	public Parser getParser() {
		return new HotelDetailParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
