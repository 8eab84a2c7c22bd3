/*
 * Describes a hotel search around a map position for the SearchHotelsByMap web-service method. It
 * is tied to a MapPodinnActivity rather than the plain activity type and is sent through the
 * MapRequest interface. The constructor fills the location, radius, count, date and filter fields.
 * getParams sends them with the fixed xml data type and price code, and SearchHotelByMapParser
 * reads the reply.
 */
package com.prilerex.podinn.request;

import com.prilerex.podinn.activity.MapPodinnActivity;
import com.prilerex.podinn.parsers.SearchHotelByMapParser;
import com.prilerex.podinn.webservice.MapRequest;
import com.prilerex.podinn.webservice.Parser;

import java.util.HashMap;

public class SearchHotelByMapRequest implements MapRequest {

	private MapPodinnActivity activity;
	// 参数
	private String city = "0";
	/**
	 * The only constructor overwrites these initializers, assigning every field except dataType
	 * and priceCode, so those two are the only defaults that ever reach the server.
	 */
	private String mapGPS = "";
	private String area = "0";
	private String areaType = "0";
	private String start;
	private String end;
	private String fun = "";
	private String dataType = "xml";
	private String priceCode = "240_VIP5";
	private String brand = "0";
	private String distinct = "50";
	private String count = "10";

	private String roomCount = "1";

	/**
	 * Argument order differs from field order: count and distinct come right after mapGPS, for
	 * example count "10" before distinct "50", so callers must pass them in that position.
	 */
	public SearchHotelByMapRequest(MapPodinnActivity activity, String city,
			String mapGPS, String count, String distinct, String area,
			String areaType, String start, String end, String fun,
			String brand, String roomCount) {
		this.activity = activity;
		this.city = city;
		this.mapGPS = mapGPS;
		this.area = area;
		this.areaType = areaType;
		this.start = start;
		this.end = end;
		this.fun = fun;
		this.brand = brand;
		this.distinct = distinct;
		this.count = count;
		this.roomCount = roomCount;
	}

	@Override
	public HashMap<String, String> getParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("city", city);
		// The position string is sent under the key map, not mapGPS.
		map.put("map", mapGPS);
		map.put("area", area);
		map.put("areaType", areaType);
		map.put("count", count);
		map.put("distinct", distinct);
		map.put("dataType", dataType);
		map.put("fun", fun);
		map.put("priceCode", priceCode);
		map.put("start", start);
		map.put("end", end);
		map.put("roomCount", roomCount);
		map.put("brand", brand);
		return map;
	}

	@Override
	public String getMethodName() {
		return "SearchHotelsByMap";
	}

	@Override
	public Parser getParser() {
		return new SearchHotelByMapParser();
	}

	@Override
	public MapPodinnActivity getActivity() {
		return activity;
	}
}
