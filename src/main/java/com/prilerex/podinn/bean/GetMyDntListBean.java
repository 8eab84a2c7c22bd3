/*
 * One list entry with a title and a last post time, both kept as text.
 */
package com.prilerex.podinn.bean;

public class GetMyDntListBean {

	private String LastPostTime;
	private String Title;

	public String getLastPostTime() {
		return LastPostTime;
	}

	public void setLastPostTime(String lastPostTime) {
		this.LastPostTime = lastPostTime;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		this.Title = title;
	}
}
