// Stand-in for the Baidu map SDK's MKTransitRoutePlan: walk to a stop, ride one line, walk on.
package com.baidu.mapapi;

public class MKTransitRoutePlan {
	private final String content;
	private final int distance;

	MKTransitRoutePlan(String content, int distance) {
		this.content = content;
		this.distance = distance;
	}

	@Override
	public String toString() {
		return content + " " + distance + "m";
	}
}
