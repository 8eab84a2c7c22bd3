/*
 * Asks for a hotel's price information through "LoadHotelDetailPriceInfo". The hotel number,
 * start, end and count are passed through as text under keys of the same names, and a
 * LoadHotelDetailPriceInfoParser reads the reply.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.LoadHotelDetailPriceInfoParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class LoadHotelDetailPriceInfoRequest implements Request {

	private PodinnActivity activity;
	private String hotelNo;
	private String start;
	private String end;
	private String count;

	/**
	 * Leaves all four values null, and no setters exist, so a request built this way sends only
	 * null values under its four keys.
	 */
	public LoadHotelDetailPriceInfoRequest(PodinnActivity activity) {
		this.activity = activity;
	}

	public LoadHotelDetailPriceInfoRequest(String hotelNo, String start,
			String end, String count, PodinnActivity activity) {
		this.hotelNo = hotelNo;
		this.start = start;
		this.end = end;
		this.count = count;
		this.activity = activity;
	}

	/**
	 * Builds a new map on each call from the current fields; nothing is cached between calls.
	 */
	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("hotelNo", hotelNo);
		parmas.put("start", start);
		parmas.put("end", end);
		parmas.put("count", count);
		return parmas;
	}

	@Override
	public String getMethodName() {
		return "LoadHotelDetailPriceInfo";
	}

	@Override
	public Parser getParser() {
		return new LoadHotelDetailPriceInfoParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
