/*
 * Describes one AddMyCommonHotel call for the Request interface. It supplies the method name, a
 * parameter map carrying the hotel number, a fresh AddMyCommonHotelParser for the reply and the
 * activity that issued it.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.AddMyCommonHotelParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class AddMyCommonHotelRequest implements Request {

	private String hotelNo;
	private PodinnActivity activity;

	public AddMyCommonHotelRequest(String hotelNo, PodinnActivity activity) {
		this.hotelNo = hotelNo;
		this.activity = activity;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> parmas = new HashMap<String, String>();
		// The hotel number is sent under the key HotelID, not hotelNo.
		parmas.put("HotelID", hotelNo);
		return parmas;
	}

	@Override
	public String getMethodName() {
		return "AddMyCommonHotel";
	}

	@Override
	public Parser getParser() {
		return new AddMyCommonHotelParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
