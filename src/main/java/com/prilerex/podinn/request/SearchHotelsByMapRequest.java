/*
 * Describes a paged hotel list search for the SearchHotelMobileNew2 web-service method, read back
 * by SearchHotelsByMapParser. Constructors set location, area, dates and the function code.
 * Setters then adjust the page, page size, hotel name, dates and sort before getParams copies the
 * current field values into a new map. Because getParams reads the fields on each call, one
 * instance can be reused for a later page by calling setPageIndex and sending it again.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.parsers.SearchHotelsByMapParser;
import com.prilerex.podinn.webservice.Parser;
import com.prilerex.podinn.webservice.Request;

import java.util.HashMap;

public class SearchHotelsByMapRequest implements Request {

	private PodinnActivity activity;
	// 参数
	private String city = "0";
	/**
	 * Fields the chosen constructor does not set keep these defaults, for example page 1 of 15
	 * results with no hotel-name filter.
	 */
	private String mapGPS = "";
	private String area = "0";
	private String areaType = "0";
	private String start;
	private String end;
	private String fun;
	private String dataType = "xml";
	private String priceCode = "240_VIP5";
	private String brand = "";
	private String pageIndex = "1";
	private String pageSize = "15";
	private String hotelName = "";
	private String plorder = "0";

	/**
	 * Leaves start, end and fun null. start and end are sent as null values unless setStart and
	 * setEnd are called first, and fun has no setter.
	 */
	public SearchHotelsByMapRequest(PodinnActivity activity) {
		this.activity = activity;

	}

	public SearchHotelsByMapRequest(PodinnActivity activity, String fun) {
		this.activity = activity;
		this.fun = fun;

	}

	public SearchHotelsByMapRequest(PodinnActivity activity, String city,
			String mapGPS, String area, String areaType, String start,
			String end, String fun, String brand) {
		this.activity = activity;
		this.city = city;
		this.mapGPS = mapGPS;
		this.area = area;
		this.areaType = areaType;
		this.start = start;
		this.end = end;
		this.fun = fun;
		this.brand = "";
	}

	public SearchHotelsByMapRequest(PodinnActivity activity, String city,
			String mapGPS, String area, String areaType, String start,
			String end, String fun, String brand, int pageIndex) {
		this.activity = activity;
		this.city = city;
		this.mapGPS = mapGPS;
		this.area = area;
		this.areaType = areaType;
		this.start = start;
		this.end = end;
		this.fun = fun;
		this.brand = "";
		// The int page is turned into its decimal text, so 3 becomes "3". The other constructors
		// keep the default "1".
		this.pageIndex = pageIndex + "";
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("city", city);
		map.put("map", mapGPS);
		map.put("area", area);
		map.put("areaType", areaType);
		map.put("dataType", dataType);
		map.put("fun", fun);
		map.put("priceCode", priceCode);
		map.put("start", start);
		map.put("end", end);
		map.put("pageSize", pageSize);
		map.put("hotelName", hotelName);
		map.put("pageIndex", pageIndex);
		// porder is always sent as "0"; only plorder can be changed, through setPlorder.
		map.put("porder", "0");
		map.put("plorder", plorder);
		map.put("brand", "");
		return map;
	}

	@Override
	public String getMethodName() {
		return "SearchHotelMobileNew2";
	}

	@Override
	public Parser getParser() {
		return new SearchHotelsByMapParser();
	}

	@Override
	public PodinnActivity getActivity() {
		return activity;
	}

	/**
	 * The setters below take effect on the next getParams call, since the map is built anew each
	 * time.
	 */
	public void setPageIndex(String pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public void setHotelName(String hotelName) {
		this.hotelName = hotelName;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public void setEnd(String end) {
		this.end = end;
	}

	public void setPlorder(String plorder) {
		this.plorder = plorder;
	}
}
