/*
 * Asks for a hotel's tags through "LoadHotelTag", sending hotelNo and dataType. Both come from the
 * constructor and can be replaced later through setters, so one instance can be reused for another
 * hotel or dataType. Each getParams call builds a new map from the current values.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.LoadHotelTagParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class LoadHotelTagRequest implements Request {

	private String hotelNo;
	private String dataType;
	private PodinnActivity activity;

	public LoadHotelTagRequest(String hotelNo, String dataType,
			PodinnActivity activity) {
		this.hotelNo = hotelNo;
		this.dataType = dataType;
		this.activity = activity;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("hotelNo", hotelNo);
		parmas.put("dataType", dataType);
		return parmas;
	}

	@Override
	public String getMethodName() {
		return "LoadHotelTag";
	}

	@Override
	public Parser getParser() {
		return new LoadHotelTagParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

	public void setHotelNo(String hotelNo) {
		this.hotelNo = hotelNo;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

}
