// Stand-in for the Baidu map SDK's MKRoute: one walking or driving route computed by MKSearch,
// as its points, its length in metres and its time in seconds, which toString() gives.
package com.baidu.mapapi;

import java.util.ArrayList;

public class MKRoute {
	private final ArrayList<GeoPoint> points;
	private final int distance;
	private final int time;

	MKRoute(ArrayList<GeoPoint> points, int distance, int time) {
		this.points = points;
		this.distance = distance;
		this.time = time;
	}

	@Override
	public String toString() {
		return "MKRoute " + distance + "m " + time + "s " + points;
	}
}
