// Stand-in for the Baidu map SDK's MKSearch. No server: every answer is computed from
// StandInPlaces (places.json). A nearby search returns the places whose tag or name holds the
// keyword within the radius, nearest first, at most the page capacity (an empty result when none
// is near). Walking and driving routes run along the streets' two axes (first north-south, then
// east-west) at 1.2 m/s and 30 km/h. A transit plan takes the bus line and pair of stops, each at
// most 1000 m from its end, that give the shortest time (walk 1.2 m/s, bus 20 km/h and 30 s a
// stop); with none, or with an end that can't be placed, the result is null with error 100. Every
// result reaches the listener later on the main looper, as the SDK's do.
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class MKSearch {
	private static final int RESULT_NOT_FOUND = 100;
	private static final double WALK_SPEED = 1.2;
	private static final double DRIVE_SPEED = 30 / 3.6;
	private static final double BUS_SPEED = 20 / 3.6;
	private static final int STOP_SECONDS = 30;
	private static final int MAX_WALK_TO_STOP = 1000;
	private static int poiPageCapacity = 10;

	private final Handler main = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return manager != null;
	}

	public static int setPoiPageCapacity(int capacity) {
		poiPageCapacity = capacity;
		return capacity;
	}

	/**
	 * Always returns 0, even when nothing matches, whereas the SDK's search methods return -1 when
	 * the request can't be sent.
	 */
	public int poiSearchNearBy(String key, final GeoPoint pt, int radius) {
		ArrayList<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
		for (StandInPlaces.City city : StandInPlaces.cities()) {
			for (StandInPlaces.Place place : city.pois) {
				GeoPoint at = StandInPlaces.point(place.pt);
				if ((key.equals(place.tag) || place.name.contains(key))
						&& StandInPlaces.distance(pt, at) <= radius) {
					MKPoiInfo info = new MKPoiInfo();
					info.name = place.name;
					info.pt = at;
					found.add(info);
				}
			}
		}
		Collections.sort(found, new Comparator<MKPoiInfo>() {
			@Override
			public int compare(MKPoiInfo a, MKPoiInfo b) {
				return Double.compare(StandInPlaces.distance(pt, a.pt), StandInPlaces.distance(pt, b.pt));
			}
		});
		final MKPoiResult result = new MKPoiResult(
				new ArrayList<MKPoiInfo>(found.subList(0, Math.min(poiPageCapacity, found.size()))));
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetPoiResult(result, 0, 0);
			}
		});
		return 0;
	}

	/**
	 * The city arguments are ignored: place() matches a named node against every city in the data,
	 * whereas the SDK resolves the name within the city it is given.
	 */
	public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		final GeoPoint from = place(start);
		final GeoPoint to = place(end);
		final MKWalkingRouteResult result = from == null || to == null ? null
				: new MKWalkingRouteResult(node(start, from), new MKRoutePlan(route(from, to, WALK_SPEED)));
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetWalkingRouteResult(result, result == null ? RESULT_NOT_FOUND : 0);
			}
		});
		return 0;
	}

	public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		final GeoPoint from = place(start);
		final GeoPoint to = place(end);
		final MKDrivingRouteResult result = from == null || to == null ? null
				: new MKDrivingRouteResult(node(start, from), new MKRoutePlan(route(from, to, DRIVE_SPEED)));
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetDrivingRouteResult(result, result == null ? RESULT_NOT_FOUND : 0);
			}
		});
		return 0;
	}

	/**
	 * The city argument is ignored here too, and at most one plan results, whereas the SDK's
	 * transit search may offer several plans.
	 */
	public int transitSearch(String city, MKPlanNode start, MKPlanNode end) {
		GeoPoint from = place(start);
		GeoPoint to = place(end);
		MKTransitRoutePlan best = null;
		double bestTime = Double.MAX_VALUE;
		if (from != null && to != null) {
			for (StandInPlaces.City c : StandInPlaces.cities()) {
				for (StandInPlaces.Line line : c.lines) {
					int n = line.stops.size();
					for (int i = 0; i < n; i++) {
						double walkIn = StandInPlaces.distance(from, StandInPlaces.point(line.stops.get(i).pt));
						if (walkIn > MAX_WALK_TO_STOP) {
							continue;
						}
						for (int j = 0; j < n; j++) {
							double walkOut = StandInPlaces.distance(StandInPlaces.point(line.stops.get(j).pt), to);
							if (i == j || walkOut > MAX_WALK_TO_STOP) {
								continue;
							}
							double ride = 0;
							for (int k = Math.min(i, j); k < Math.max(i, j); k++) {
								ride += StandInPlaces.distance(StandInPlaces.point(line.stops.get(k).pt),
										StandInPlaces.point(line.stops.get(k + 1).pt));
							}
							int stops = Math.abs(i - j);
							double time = (walkIn + walkOut) / WALK_SPEED + ride / BUS_SPEED + stops * STOP_SECONDS;
							if (time < bestTime) {
								bestTime = time;
								best = new MKTransitRoutePlan("步行" + Math.round(walkIn) + "米到" + line.stops.get(i).name
										+ "，乘坐" + line.name + "，经过" + stops + "站到" + line.stops.get(j).name
										+ "，步行" + Math.round(walkOut) + "米到达" + (end.name == null ? "终点" : end.name),
										(int) Math.round(walkIn + ride + walkOut));
							}
						}
					}
				}
			}
		}
		final MKTransitRouteResult result = best == null ? null : new MKTransitRouteResult(node(start, from), best);
		main.post(new Runnable() {
			@Override
			public void run() {
				listener.onGetTransitRouteResult(result, result == null ? RESULT_NOT_FOUND : 0);
			}
		});
		return 0;
	}

	/** The node's point, or else the first place of the data that bears its name. */
	private static GeoPoint place(MKPlanNode node) {
		if (node.pt != null) {
			return node.pt;
		}
		for (StandInPlaces.City city : StandInPlaces.cities()) {
			for (StandInPlaces.Place place : city.pois) {
				if (place.name.equals(node.name)) {
					return StandInPlaces.point(place.pt);
				}
			}
		}
		return null;
	}

	private static MKPlanNode node(MKPlanNode given, GeoPoint pt) {
		MKPlanNode node = new MKPlanNode();
		node.name = given.name;
		node.pt = pt;
		return node;
	}

	private static MKRoute route(GeoPoint from, GeoPoint to, double speed) {
		GeoPoint corner = new GeoPoint(to.getLatitudeE6(), from.getLongitudeE6());
		ArrayList<GeoPoint> points = new ArrayList<GeoPoint>();
		points.add(from);
		points.add(corner);
		points.add(to);
		double distance = StandInPlaces.distance(from, corner) + StandInPlaces.distance(corner, to);
		return new MKRoute(points, (int) Math.round(distance), (int) Math.round(distance / speed));
	}
}
