/*
 * Simple title and detail pair of strings with getters and setters; nothing is validated, and
 * unset values are null.
 */
package com.prilerex.podinn.bean;

public class RouteBean {

	private String Title;
	private String Detail;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		this.Title = title;
	}

	public String getDetail() {
		return Detail;
	}

	public void setDetail(String detail) {
		this.Detail = detail;
	}
}
