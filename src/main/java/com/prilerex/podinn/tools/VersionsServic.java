/*
 * A started service that downloads the package named by the intent's "url" extra on its own
 * thread. While downloading it shows an ongoing notification titled with the "name" extra. When
 * the download ends, the notification is removed, a successful file is handed to the system
 * installer, and the service stops itself for that start id. A start without a url stops at once,
 * and START_NOT_STICKY means a killed download is not restarted.
 */
package com.prilerex.podinn.tools;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本升级：后台下载 "url" 指向的安装包，通知栏显示进度，下载完成后打开安装。
 */
public class VersionsServic extends Service {
	private static final int NOTIFY_ID = 0x1100;
	/**
	 * Assigned in onStartCommand before the worker thread starts; the worker and notifyProgress
	 * both use it.
	 */
	private NotificationManager manager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		if (intent == null || TextUtils.isEmpty(intent.getStringExtra("url"))) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		final String url = intent.getStringExtra("url");
		final String name = intent.getStringExtra("name");
		manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		new Thread() {
			@Override
			public void run() {
				File apk = download(url, name);
				// The notification is removed whether or not the download succeeded.
				manager.cancel(NOTIFY_ID);
				if (apk != null) {
					install(apk);
				}
				// stopSelf(startId) stops the service only if no later start has arrived, so
				// finishing one download does not stop a download started after it.
				stopSelf(startId);
			}
		}.start();
		return START_NOT_STICKY;
	}

	/**
	 * 下载到应用的文件目录，失败返回null
	 */
	private File download(String url, String name) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			// This is -1 when the server sends no length; the percentage then stays at 0.
			int total = conn.getContentLength();
			// Falls back to update.apk when the URL has no last path segment.
			String fileName = Uri.parse(url).getLastPathSegment();
			if (TextUtils.isEmpty(fileName)) {
				fileName = "update.apk";
			}
			// Uses the app's external files directory when one is available, otherwise the
			// internal files directory.
			File dir = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();
			File apk = new File(dir, fileName);
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(apk);
			try {
				byte[] buf = new byte[8192];
				// shown starts at -1, so the first chunk always posts a notification. After that,
				// one is posted only when the whole percentage changes, which is at most 101
				// updates.
				int len, done = 0, shown = -1;
				while ((len = in.read(buf)) != -1) {
					out.write(buf, 0, len);
					done += len;
					// Example: 4096 of 8192 bytes gives 50.
					int percent = total > 0 ? done * 100 / total : 0;
					if (percent != shown) {
						shown = percent;
						notifyProgress(name, percent);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			// The file is returned only after both streams are closed. Any exception, including
			// one during writing, makes the method return null.
			return apk;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void notifyProgress(String name, int percent) {
		Notification.Builder builder = new Notification.Builder(this);
		builder.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(name)
				.setContentText("正在下载 " + percent + "%").setProgress(100, percent, false).setOngoing(true);
		manager.notify(NOTIFY_ID, builder.build());
	}

	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// NEW_TASK is required when starting an activity from a service context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
