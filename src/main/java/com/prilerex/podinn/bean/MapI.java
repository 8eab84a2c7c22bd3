/*
 * Contract for map entries: coordinates as doubles, and price, title and hotel ID as Strings.
 */
package com.prilerex.podinn.bean;

public interface MapI {

	public double getLatitude();
	
	public double getLongitude();
	
	public String getPrice();
	
	public String getHotelTitle();
	
	public String getHotelID();
}
