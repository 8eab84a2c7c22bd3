// Stand-in for the Baidu map SDK's RouteOverlay: holds the walking or driving route shown on a
// MapView. No renderer.
package com.baidu.mapapi;

import android.app.Activity;

public class RouteOverlay extends Overlay {
	private MKRoute route;

	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoute route) {
		this.route = route;
	}
}
