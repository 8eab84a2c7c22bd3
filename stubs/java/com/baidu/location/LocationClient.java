// Stand-in for the Baidu location SDK's LocationClient. No device and no location service: the
// position is the system property standin.location ("longitude,latitude", default the first
// city of the stand-in places; see com.baidu.mapapi.StandInPlaces). Once started, the client
// gives its listeners a fix on the main looper, at start() and at each requestLocation(); the
// position does not change, so no periodic scan follows and the options change nothing.
// requestLocation() before start() returns 1 (not started) and gives nothing.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.StandInPlaces;

import java.util.ArrayList;

public class LocationClient {
	private final Handler main = new Handler(Looper.getMainLooper());
	private final ArrayList<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	/**
	 * The option is ignored.
	 */
	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		if (!started) {
			started = true;
			deliver();
		}
	}

	public void stop() {
		started = false;
	}

	public int requestLocation() {
		if (!started) {
			return 1;
		}
		deliver();
		return 0;
	}

	private void deliver() {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (started) {
					double[] lonLat = StandInPlaces.location();
					BDLocation location = new BDLocation(lonLat[0], lonLat[1]);
					// Listeners are copied before the loop, so a listener that registers another
					// during delivery does not break the loop.
					for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
						listener.onReceiveLocation(location);
					}
				}
			}
		});
	}
}
