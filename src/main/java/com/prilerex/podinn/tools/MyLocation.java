/*
 * Stores the device's longitude and latitude in the activity's shared preferences, using the Baidu
 * map location service until a position has been saved. When the constructor finds a saved
 * longitude above 1.0, create, onPause and onResume all return at once. Otherwise create should
 * run first: it starts the application-wide map manager and builds the listener that onResume
 * registers and onPause removes. Each fix is saved and then reported to the callback given to
 * setNotify.
 */
package com.prilerex.podinn.tools;

import android.content.SharedPreferences;
import android.location.Location;
import android.os.Handler;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.LocationListener;
import com.prilerex.podinn.activity.PodinnActivity;
import com.prilerex.podinn.activity.PodinnApplication;

/**
 * 关于定位的Api
 */
public class MyLocation {

	public MyLocation(PodinnActivity act) {
		this.act = act;
		share = act.getPodShared();
		isEnable = isEnable();
	}

	private PodinnActivity act;
	private SharedPreferences share;
	private Handler.Callback callback;
	public static final String LONGITUDE = "longitude";// 经度
	public static final String LATITUDE = "latitude";// 纬度

	public boolean isEnable = false;

	/**
	 * about baidu LocationListenner
	 */
	LocationListener mLocationListener = null;

	/**
	 * 初始化位置监听，仅当尚未获取到位置时
	 */
	public void create() {
		if (isEnable) {
			return;
		}
		PodinnApplication app = (PodinnApplication) act.getApplication();
		// The manager lives on the application so activities share one instance; it is created and
		// initialised with the key only while that field is still null.
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(act.getApplication());
			app.mBMapMan
					.init(app.mStrKey, new PodinnApplication.MyGeneralListener());
		}
		app.mBMapMan.start();
		// 位置变化监听，当进入这个函数之后,需要将位置保存到SharedPreferences
		mLocationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				if (location != null) {
					SharedPreferences.Editor edit = share.edit();
					// Coordinates are stored as strings, which the getters and isEnable() parse
					// back with Double.valueOf.
					edit.putString(LONGITUDE, String.valueOf(location
							.getLongitude()));
					edit.putString(LATITUDE, String.valueOf(location
							.getLatitude()));
					edit.commit();

					if (callback != null) {
						// The callback receives a null message, so it learns only that a new
						// location was saved.
						callback.handleMessage(null);
					}

				}
			}
		};
	}

	/**
	 * 当定位时的消息回调
	 * 
	 * @param callback
	 */
	public void setNotify(Handler.Callback callback) {
		this.callback = callback;
	}

	/**
	 * 在初始化中调用，检查当前地址是否已经被获取到了
	 * 
	 * @return true 获取到地址
	 */
	public boolean isEnable() {

		Double lon = Double.valueOf(share.getString(LONGITUDE, "0"));
		return lon > 1.0;
	}

	/**
	 * 取消定位，即将定位地址清空
	 */
	public void clearLocation() {
		// Clears every key in these preferences, not just the two coordinates.
		share.edit().clear().commit();
	}

	/**
	 * 当activity将要pause时的配置
	 */
	public void onPause() {
		if (isEnable) {
			return;
		}
		PodinnApplication app = (PodinnApplication) act.getApplication();
		app.mBMapMan.getLocationManager().removeUpdates(mLocationListener);
		app.mBMapMan.stop();
	}

	/**
	 * 当activity resume时的配置
	 */
	public void onResume() {
		if (isEnable) {
			return;
		}
		PodinnApplication app = (PodinnApplication) act.getApplication();
		app.mBMapMan.getLocationManager().requestLocationUpdates(
				mLocationListener);
		app.mBMapMan.start();
	}

	public double getLongitude() {
		return Double.valueOf(share.getString(LONGITUDE, "0"));
	}

	public double getLatitude() {
		return Double.valueOf(share.getString(LATITUDE, "0"));
	}

}
