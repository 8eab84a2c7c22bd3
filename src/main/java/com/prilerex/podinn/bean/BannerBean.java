/*
 * One banner entry with picture path, link and title, exposed only through getters.
 */
package com.prilerex.podinn.bean;

public class BannerBean {

	private String PicPath;
	private String Link;
	private String Title;

	public String getPicPath() {
		return PicPath;
	}

	public String getLink() {
		return Link;
	}

	public String getTitle() {
		return Title;
	}
}
