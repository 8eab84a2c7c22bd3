// Stand-in data for the Baidu map and location SDKs (no such class in the SDK): places.json beside
// this class lists, per city, places with a tag (餐饮, 景点, 娱乐, 购物) and bus lines with their
// stops, all near the stand-in hotels. The device position comes from the system property
// standin.location ("longitude,latitude"); by default it is the centre of the first city.
package com.baidu.mapapi;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class StandInPlaces {
	static final double EARTH_RADIUS = 6371000;

	static final class Place {
		String name;
		String tag;
		String pt;
	}

	static final class Line {
		String name;
		List<Place> stops;
	}

	static final class City {
		String name;
		String centre;
		List<Place> pois;
		List<Line> lines;
	}

	private static final class Data {
		List<City> cities;
	}

	private static List<City> cities;

	private StandInPlaces() {
	}

	static synchronized List<City> cities() {
		if (cities == null) {
			try (Reader in = new InputStreamReader(
					StandInPlaces.class.getResourceAsStream("places.json"), StandardCharsets.UTF_8)) {
				cities = new Gson().fromJson(in, Data.class).cities;
			} catch (Exception e) {
				throw new IllegalStateException("stand-in places.json", e);
			}
		}
		return cities;
	}

	/** The device position: {longitude, latitude} in degrees. */
	public static double[] location() {
		String value = System.getProperty("standin.location");
		if (value == null || value.trim().length() == 0) {
			value = cities().get(0).centre;
		}
		String[] parts = value.split(",");
		return new double[] { Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()) };
	}

	static GeoPoint point(String lngLat) {
		String[] parts = lngLat.split(",");
		return new GeoPoint((int) (Double.parseDouble(parts[1]) * 1e6), (int) (Double.parseDouble(parts[0]) * 1e6));
	}

	/** Great-circle distance in metres. */
	static double distance(GeoPoint a, GeoPoint b) {
		double lat1 = Math.toRadians(a.getLatitudeE6() / 1e6);
		double lat2 = Math.toRadians(b.getLatitudeE6() / 1e6);
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1e6);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
	}
}
