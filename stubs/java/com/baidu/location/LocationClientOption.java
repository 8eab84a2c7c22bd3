// Stand-in for the Baidu location SDK's LocationClientOption. The stand-in has no GPS, cache,
// service or coordinate systems to choose between; it keeps the values it is given.
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;
	String serviceName;
	String addrType;
	String coorType;
	int scanSpan;
	boolean cacheDisabled;
	int priority;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void disableCache(boolean disabled) {
		this.cacheDisabled = disabled;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}
}
