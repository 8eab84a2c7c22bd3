// Stand-in for the Baidu map SDK's RouteOverlay: the overlay of a walking or driving route on a
// MapView. No renderer, so the route it is given is not drawn.
package com.baidu.mapapi;

import android.app.Activity;

public class RouteOverlay extends Overlay {
	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoute route) {
	}
}
