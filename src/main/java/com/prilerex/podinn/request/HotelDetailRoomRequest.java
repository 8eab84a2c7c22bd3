/*
 * Asks for one room of one hotel through "LoadHotelRoomDetail", sending hotelNo and RoomID. The
 * three-argument constructor fills both, while the activity-only one leaves them null until
 * setHotelNo and setRoomID are called. Those setters must therefore run before getParams for the
 * map to hold real values.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.HotelDetailRoomParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class HotelDetailRoomRequest implements Request {

	/**
	 * Holds the parser from the latest getParser call; each call replaces it with a new instance.
	 */
	private HotelDetailRoomParser parser;
	private PodinnActivity activity;

	private String hotelNo;
	private String RoomID;

	public HotelDetailRoomRequest(PodinnActivity activity) {
		this.activity = activity;
	}

	public HotelDetailRoomRequest(String hotelNo, String roomID,
			PodinnActivity activity) {
		this.hotelNo = hotelNo;
		RoomID = roomID;
		this.activity = activity;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("hotelNo", hotelNo);
		parmas.put("RoomID", RoomID);
		return parmas;
	}

	@Override
	public String getMethodName() {
		return "LoadHotelRoomDetail";
	}

	@Override
	public Parser getParser() {
		parser = new HotelDetailRoomParser();
		return parser;
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

	public void setHotelNo(String hotelNo) {
		this.hotelNo = hotelNo;
	}

	public void setRoomID(String roomID) {
		RoomID = roomID;
	}

}
