// Stand-in for the Baidu map SDK's BMapManager: the engine behind maps, search and location. No
// key check and no network: init() always succeeds; start() and stop() switch the location
// manager on and off.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	private final MKLocationManager locationManager = new MKLocationManager();
	private boolean initialised;

	public BMapManager(Context context) {
	}

	/**
	 * The key and listener are ignored, and the listener is never called back.
	 */
	public boolean init(String key, MKGeneralListener listener) {
		initialised = true;
		return true;
	}

	public boolean start() {
		if (!initialised) {
			return false;
		}
		locationManager.start();
		return true;
	}

	public boolean stop() {
		locationManager.stop();
		return true;
	}

	public void destroy() {
		stop();
		initialised = false;
	}

	public MKLocationManager getLocationManager() {
		return locationManager;
	}
}
