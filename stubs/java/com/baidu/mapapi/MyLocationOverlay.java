// Stand-in for the Baidu map SDK's MyLocationOverlay. No renderer and no compass: switching the
// position and the compass on succeeds and shows nothing.
package com.baidu.mapapi;

import android.app.Activity;

public class MyLocationOverlay extends Overlay {
	public MyLocationOverlay(Activity activity, MapView mapView) {
	}

	public boolean enableMyLocation() {
		return true;
	}

	public void disableMyLocation() {
	}

	public boolean enableCompass() {
		return true;
	}

	public void disableCompass() {
	}
}
