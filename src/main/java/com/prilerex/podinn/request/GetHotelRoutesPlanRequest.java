/*
 * Describes a HotelLuShu call for one hotel, parsed with GetHotelRoutesPlanParser and tied to the
 * given activity.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.GetHotelRoutesPlanParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class GetHotelRoutesPlanRequest implements Request {

	/**
	 * The constructor always replaces the empty default, so a null hotelId reaches the map as
	 * null.
	 */
	private String hotelId = "";
	private PodinnActivity activity;

	public GetHotelRoutesPlanRequest(PodinnActivity activity, String hotelId) {
		this.activity = activity;
		this.hotelId = hotelId;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> parmas = new HashMap<String, String>();
		// Sent under the key hotelNo.
		parmas.put("hotelNo", hotelId);
		return parmas;
	}

	@Override
	public String getMethodName() {
		return "HotelLuShu";
	}

	@Override
	public Parser getParser() {
		return new GetHotelRoutesPlanParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
