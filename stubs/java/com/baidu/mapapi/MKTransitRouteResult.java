// Stand-in for the Baidu map SDK's MKTransitRouteResult: the transit plans MKSearch computed.
package com.baidu.mapapi;

import java.util.ArrayList;

public class MKTransitRouteResult {
	private final MKPlanNode start;
	private final ArrayList<MKTransitRoutePlan> plans = new ArrayList<MKTransitRoutePlan>();

	MKTransitRouteResult(MKPlanNode start, MKTransitRoutePlan plan) {
		this.start = start;
		plans.add(plan);
	}

	public MKTransitRoutePlan getPlan(int index) {
		return plans.get(index);
	}

	public MKPlanNode getStart() {
		return start;
	}

	@Override
	public String toString() {
		return "MKTransitRouteResult" + plans;
	}
}
