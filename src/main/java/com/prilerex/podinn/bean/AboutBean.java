/*
 * Version-check reply whose update details Gson fills from the UpdateInfo key.
 */
package com.prilerex.podinn.bean;

/**
 * 版本检查的回复 (Gson)
 */
public class AboutBean {

	private VersionBean UpdateInfo;

	public VersionBean getUpdateInfo() {
		return UpdateInfo;
	}
}
