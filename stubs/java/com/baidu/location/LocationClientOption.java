// Stand-in for the Baidu location SDK's LocationClientOption. The stand-in has no GPS, cache,
// service, address, coordinate systems or scan period to choose between; it takes the values and
// keeps none.
package com.baidu.location;

public class LocationClientOption {

	public void setOpenGps(boolean openGps) {
	}

	public void setServiceName(String serviceName) {
	}

	public void setAddrType(String addrType) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void disableCache(boolean disabled) {
	}

	public void setPriority(int priority) {
	}
}
