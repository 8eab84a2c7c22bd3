// Stand-in for the Baidu map SDK's MKRoutePlan: a walking or driving plan made of routes.
package com.baidu.mapapi;

import java.util.ArrayList;

public class MKRoutePlan {
	private final ArrayList<MKRoute> routes = new ArrayList<MKRoute>();

	MKRoutePlan(MKRoute route) {
		routes.add(route);
	}

	public MKRoute getRoute(int index) {
		return routes.get(index);
	}

	@Override
	public String toString() {
		return routes.toString();
	}
}
