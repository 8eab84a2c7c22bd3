/*
 * One dated entry of a booking's price schedule, as held in OrderEntryBean's Weeks list: date,
 * full price, price, weekday and week of year, all as text. Only price and weekday can be read
 * back here.
 */
package com.prilerex.podinn.bean;

public class WeekInfo {

	private String Date;
	private String FullPrice;
	private String Price;
	private String Week;
	private String WeekOfYear;

	public void setDate(String date) {
		this.Date = date;
	}

	public void setFullPrice(String fullPrice) {
		this.FullPrice = fullPrice;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		this.Price = price;
	}

	public String getWeek() {
		return Week;
	}

	public void setWeek(String week) {
		this.Week = week;
	}

	public void setWeekOfYear(String weekOfYear) {
		this.WeekOfYear = weekOfYear;
	}
}
