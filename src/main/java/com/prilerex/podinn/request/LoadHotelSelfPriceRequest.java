/*
 * Asks for a hotel's own prices through "LoadHotelSelfPrice" for a date range and room count
 * passed at construction, plus a fixed dCode. All values are sent as given, and a
 * LoadHotelSelfPriceParser reads the reply.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.LoadHotelSelfPriceParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class LoadHotelSelfPriceRequest implements Request {

	/**
	 * Stays "A": there is no setter or constructor argument for it.
	 */
	private String dCode = "A";
	private String HotelNo;
	private String startDate;
	private String endDate;
	private String roomCount;
	private PodinnActivity activity;

	public LoadHotelSelfPriceRequest(String hotelNo, String startDate,
			String endDate, String roomCount, PodinnActivity activity) {
		// The constructor's hotelNo lands in the capitalised HotelNo field, which goes out under
		// the matching "HotelNo" key.
		this.HotelNo = hotelNo;
		this.startDate = startDate;
		this.endDate = endDate;
		this.roomCount = roomCount;
		this.activity = activity;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("dCode", dCode);
		params.put("HotelNo", HotelNo);
		params.put("startDate", startDate);
		params.put("endDate", endDate);
		params.put("roomCount", roomCount);
		return params;
	}

	@Override
	public String getMethodName() {
		return "LoadHotelSelfPrice";
	}

	@Override
	public Parser getParser() {
		return new LoadHotelSelfPriceParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
