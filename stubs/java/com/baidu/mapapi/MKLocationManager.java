// Stand-in for the Baidu map SDK's location manager (BMapManager.getLocationManager()). No device:
// the position is StandInPlaces.location(), the system property standin.location. While the
// manager is started, each registered listener gets a fix on the main looper: at start() and when
// it registers. The position does not change, so no further fixes follow, whatever the interval.
package com.baidu.mapapi;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class MKLocationManager {
	private final Handler main = new Handler(Looper.getMainLooper());
	private final ArrayList<LocationListener> listeners = new ArrayList<LocationListener>();
	private boolean started;

	MKLocationManager() {
	}

	public boolean setNotifyInternal(int maxSeconds, int minSeconds) {
		return true;
	}

	public void requestLocationUpdates(LocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
			if (started) {
				deliver(listener);
			}
		}
	}

	public void removeUpdates(LocationListener listener) {
		listeners.remove(listener);
	}

	void start() {
		if (!started) {
			started = true;
			for (LocationListener listener : new ArrayList<LocationListener>(listeners)) {
				deliver(listener);
			}
		}
	}

	void stop() {
		started = false;
	}

	private void deliver(final LocationListener listener) {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (started && listeners.contains(listener)) {
					double[] lonLat = StandInPlaces.location();
					Location location = new Location("standin");
					location.setLongitude(lonLat[0]);
					location.setLatitude(lonLat[1]);
					location.setTime(System.currentTimeMillis());
					listener.onLocationChanged(location);
				}
			}
		});
	}
}
