// Stand-in for the Baidu map SDK's MyLocationOverlay. No renderer: it only records whether the
// position and the compass are switched on.
package com.baidu.mapapi;

import android.app.Activity;

public class MyLocationOverlay extends Overlay {
	private boolean myLocation;
	private boolean compass;

	public MyLocationOverlay(Activity activity, MapView mapView) {
	}

	public boolean enableMyLocation() {
		myLocation = true;
		return true;
	}

	public void disableMyLocation() {
		myLocation = false;
	}

	public boolean enableCompass() {
		compass = true;
		return true;
	}

	public void disableCompass() {
		compass = false;
	}
}
