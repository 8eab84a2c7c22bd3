/*
 * A hotel comment being written: the order and hotel it belongs to, the text, four separate
 * ratings J_Star1 to J_Star4, and InDest. Every value, ratings included, is stored as a string
 * through plain getters and setters, so callers convert numbers themselves.
 */
package com.prilerex.podinn.bean;

public class CommentHotelBean {

	private String OrderID;
	private String HotelID;
	private String Content;
	private String J_Star1;
	private String J_Star2;
	private String J_Star3;
	private String J_Star4;
	private String InDest;

	public String getOrderID() {
		return OrderID;
	}

	public void setOrderID(String orderID) {
		this.OrderID = orderID;
	}

	public String getHotelID() {
		return HotelID;
	}

	public void setHotelID(String hotelID) {
		this.HotelID = hotelID;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		this.Content = content;
	}

	public String getJ_Star1() {
		return J_Star1;
	}

	public void setJ_Star1(String j_Star1) {
		this.J_Star1 = j_Star1;
	}

	public String getJ_Star2() {
		return J_Star2;
	}

	public void setJ_Star2(String j_Star2) {
		this.J_Star2 = j_Star2;
	}

	public String getJ_Star3() {
		return J_Star3;
	}

	public void setJ_Star3(String j_Star3) {
		this.J_Star3 = j_Star3;
	}

	public String getJ_Star4() {
		return J_Star4;
	}

	public void setJ_Star4(String j_Star4) {
		this.J_Star4 = j_Star4;
	}

	public String getInDest() {
		return InDest;
	}

	public void setInDest(String inDest) {
		this.InDest = inDest;
	}
}
