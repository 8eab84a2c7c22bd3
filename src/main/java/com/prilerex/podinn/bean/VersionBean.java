/*
 * Update-check result holding a need-update flag, update type, URL and message, all strings; with
 * getters only, the values stay null until assigned.
 */
package com.prilerex.podinn.bean;

public class VersionBean {

	private String IsNeedUpdate;
	private String UpdateType;
	private String UpdateURL;
	private String UpdateMessage;

	public String getIsNeedUpdate() {
		return IsNeedUpdate;
	}

	public String getUpdateType() {
		return UpdateType;
	}

	public String getUpdateURL() {
		return UpdateURL;
	}

	public String getUpdateMessage() {
		return UpdateMessage;
	}
}
