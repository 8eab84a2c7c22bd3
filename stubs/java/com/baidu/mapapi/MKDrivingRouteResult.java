// Stand-in for the Baidu map SDK's MKDrivingRouteResult: the driving plans MKSearch computed.
package com.baidu.mapapi;

import java.util.ArrayList;

public class MKDrivingRouteResult {
	private final MKPlanNode start;
	private final ArrayList<MKRoutePlan> plans = new ArrayList<MKRoutePlan>();

	MKDrivingRouteResult(MKPlanNode start, MKRoutePlan plan) {
		this.start = start;
		plans.add(plan);
	}

	public MKRoutePlan getPlan(int index) {
		return plans.get(index);
	}

	public MKPlanNode getStart() {
		return start;
	}

	@Override
	public String toString() {
		return "MKDrivingRouteResult" + plans;
	}
}
