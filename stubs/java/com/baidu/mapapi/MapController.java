// Stand-in for the Baidu map SDK's MapController: moves and zooms a MapView.
package com.baidu.mapapi;

public class MapController {
	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public int setZoom(int zoom) {
		return mapView.setZoom(zoom);
	}

	/**
	 * Sets the centre at once with no animation, where the SDK animates the map to the point.
	 */
	public void animateTo(GeoPoint point) {
		if (point != null) {
			mapView.setCentre(point);
		}
	}
}
