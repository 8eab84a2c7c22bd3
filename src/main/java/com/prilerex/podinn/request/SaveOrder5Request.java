/*
 * Sends an order to the SaveOrder5 web-service method, copying hotel, room and guest details from
 * a ConfirOrderBean. The stay dates are taken from PodinnDefault at the moment getParams runs, and
 * SaveOrder5Parser reads the reply.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.bean.ConfirOrderBean;
import com.prilerex.podinn.parsers.SaveOrder5Parser;
import com.prilerex.podinn.tools.PodinnDefault;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class SaveOrder5Request implements Request {

	private PodinnActivity activity;

	private ConfirOrderBean orderBean;

	public SaveOrder5Request(PodinnActivity activity, ConfirOrderBean orderBean) {
		this.activity = activity;
		this.orderBean = orderBean;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		// dCode, memID and RoomCount are fixed here, so every order made through this class is for
		// one room with an empty member id.
		map.put("dCode", "C");
		map.put("memID", "");
		// Dates are read on each call, not when the request is built, so changing PodinnDefault's
		// in and leave times before sending changes what is posted.
		map.put("InDate", PodinnDefault.getInTime());
		map.put("InDate2", PodinnDefault.getLeaveTime());
		map.put("RoomCount", "1");
		// orderBean must be non-null by now; a null bean throws NullPointerException on this first
		// getter.
		map.put("HotelID", orderBean.getHotelID());
		map.put("hotelName", orderBean.getHotelName());
		map.put("LinkMobile", orderBean.getMobile());
		map.put("InName", orderBean.getInName());
		map.put("RoomType", orderBean.getRoomType());
		map.put("RoomTypeName", orderBean.getRoomTypeName());
		map.put("LinkEmail", orderBean.getPayWay());
		return map;
	}

	@Override
	public String getMethodName() {
		return "SaveOrder5";
	}

	@Override
	public Parser getParser() {
		return new SaveOrder5Parser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
