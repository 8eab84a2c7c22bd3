/*
 * Keeps a process-wide serverTime in milliseconds, first set from the device clock when the class
 * loads. A background call replaces it with the GetServiceTime reply, read as seconds and
 * multiplied by 1000. If the call or the number parsing fails, the old value stays, and the
 * listener is still notified with it.
 */
package com.prilerex.podinn.webservice;

import android.os.AsyncTask;

public class UpdateServerTime extends AsyncTask<Void, Void, Void> {
	public static Long serverTime;
	private TimeNotify notify;

	static {
		serverTime = System.currentTimeMillis();
	}

	private UpdateServerTime() {
	}

	public static UpdateServerTime getInstance() {
		return new UpdateServerTime();
	}

	public interface TimeNotify {
		void timeNotify(long time);
	}

	public void setNotify(TimeNotify notify) {
		this.notify = notify;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			String time = WebServiceUtil.CallWebService("GetServiceTime", null);
			UpdateServerTime.serverTime = Long.valueOf(time) * 1000l;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	@Override
	protected void onPostExecute(Void result) {
		if (notify != null) {
			notify.timeNotify(UpdateServerTime.serverTime);
		}
	}
}
