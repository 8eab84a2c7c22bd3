// Stand-in for the Baidu map SDK's TransitOverlay: the overlay of a transit plan on a MapView.
// No renderer, so the plan it is given is not drawn.
package com.baidu.mapapi;

import android.app.Activity;

public class TransitOverlay extends Overlay {
	public TransitOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKTransitRoutePlan plan) {
	}
}
