/*
 * Builds the hotel search for the list screen as an HttpRequestHelper. Unlike the Request classes,
 * it gives a server URL read from the string resource hotelListUrl instead of a method name, and
 * returns no headers. The long constructor takes the dates, page, city, coordinates, area filters,
 * sort orders, brand and sort flag. getParams turns these into text, and a new HotelListParser
 * reads the reply.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.R;
import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.HotelListParser;
import com.prilerex.podinn.webservice.HttpRequestHelper;
import com.prilerex.podinn.webservice.Parser;

import java.util.HashMap;

public class HotelListRequest implements HttpRequestHelper{

	private String start_date;
	private String end_date;
	private int pageIndex;
	private String cityid;
	private double jingdu;
	private double weidu;
	private String priceCode;
	private String area;
	private String areaType;
	private String hotelName="";
	private PodinnActivity activity;
	private String porder;
	private String plorder;
	private String brand;
	private String isSort;
	
	/**
	 * Leaves the other fields at their defaults: strings null except hotelName, which is "".
	 * pageIndex, jingdu and weidu stay zero, which getParams sends as "0", "0.0" and "0.0".
	 */
	public HotelListRequest(PodinnActivity activity){
		this.activity=activity;
	}
	public HotelListRequest(String start_date, String end_date, int pageIndex,
			String cityid, double jingdu, double weidu, String area,
			String areaType, String porder,String plorder,String brand,String isSort,
			PodinnActivity activity) {
		this.start_date = start_date;
		this.end_date = end_date;
		this.pageIndex = pageIndex;
		this.cityid = cityid;
		this.jingdu = jingdu;
		this.weidu = weidu;
		this.area = area;
		this.areaType = areaType;
		this.porder=porder;
		this.plorder=plorder;
		this.activity=activity;
		this.brand=brand;
		this.isSort=isSort;
	}


	@Override
	public String getServerURL() {
		// Resolved through the activity on each call, so the activity must be non-null here.
		return activity.getString(R.string.hotelListUrl);
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> parmas = new HashMap<String, String>();
		parmas.put("start_date", start_date);
		parmas.put("end_date", end_date);
		// Numbers become text by string concatenation, e.g. pageIndex 2 gives "2" and a jingdu of
		// 121.5 gives "121.5".
		parmas.put("pageIndex", pageIndex+"");
		parmas.put("cityid", cityid);
		parmas.put("jingdu", jingdu+"");
		parmas.put("weidu", weidu+"");
		parmas.put("area", area);
		parmas.put("areaType", areaType);
		// hotelName has no setter or constructor argument, so "" is what is sent.
		parmas.put("hotelName", hotelName);
		parmas.put("brand", brand);
		// The isSort value goes out under the key "isdisSort".
		parmas.put("isdisSort", isSort);
		parmas.put("porder", porder);
		parmas.put("plorder", plorder);
		// The price code is the fixed literal "240_VIP5" rather than anything passed in.
		parmas.put("priceCode", "240_VIP5");
		return parmas;
	}

	@Override
	public HashMap<String, String> getHeads() {
		return null;
	}


	@Override
	public Parser getParser() {
		return new HotelListParser();
	}


	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

}
