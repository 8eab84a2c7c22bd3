// Stand-in for the Baidu map SDK's MKGeneralListener (network and key state callbacks). The
// stand-in needs no network and no key, so it never calls either.
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);
}
