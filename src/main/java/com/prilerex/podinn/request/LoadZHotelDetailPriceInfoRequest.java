/*
 * Sends a hotel number to "LoadHotelHourRoom" under the key "HotelNo" and reads the reply with a
 * new LoadZHotelDetailPriceInfoParser.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.LoadZHotelDetailPriceInfoParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class LoadZHotelDetailPriceInfoRequest implements Request {

	private PodinnActivity activity;
	private String hotelNo;

	/**
	 * Leaves hotelNo null, and no setter exists, so a request built this way sends "HotelNo" with
	 * a null value.
	 */
	public LoadZHotelDetailPriceInfoRequest(PodinnActivity activity) {
		this.activity = activity;
	}

	public LoadZHotelDetailPriceInfoRequest(String hotelNo,
			PodinnActivity activity) {
		this.hotelNo = hotelNo;
		this.activity = activity;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("HotelNo", hotelNo);
		return parmas;
	}

	@Override
	public String getMethodName() {
		return "LoadHotelHourRoom";
	}

	@Override
	public Parser getParser() {
		return new LoadZHotelDetailPriceInfoParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
