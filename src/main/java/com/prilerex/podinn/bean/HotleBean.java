/*
 * Hotel list entry that also serves map code through MapI. ID, title and price come straight from
 * its fields, while longitude and latitude are both parsed on every call from the single LatiLon
 * string.
 */
package com.prilerex.podinn.bean;

public class HotleBean implements MapI {

	private String HotelID;
	private String HotelName;
	private String Grade;
	private String Price;
	private String[] Icons;
	private String LatiLon;

	public String getHotelID() {
		return HotelID;
	}

	public String getHotelName() {
		return HotelName;
	}

	public String getGrade() {
		return Grade;
	}

	public String getPrice() {
		return Price;
	}

	public String[] getIcons() {
		return Icons;
	}

	public String getLatiLon() {
		return LatiLon;
	}

	@Override
	public double getLongitude() {
		return coordinate(LatiLon, 0);
	}

	@Override
	public double getLatitude() {
		return coordinate(LatiLon, 1);
	}

	@Override
	public String getHotelTitle() {
		return HotelName;
	}

	// LatiLon: "经度,纬度", 空串为无坐标
	private double coordinate(String map, int index) {
		if (map == null || map.length() == 0) {
			return 0;
		}
		// Index 0 is longitude and index 1 is latitude, so "121.47,31.23" yields 121.47 and 31.23.
		// A value with no comma has one part, so index 1 throws ArrayIndexOutOfBoundsException,
		// and non-numeric text throws NumberFormatException.
		return Double.parseDouble(map.split(",")[index]);
	}
}
