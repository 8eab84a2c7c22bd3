// Stand-in for the yek.bi analytics SDK's Tracker. Nothing is sent anywhere: each event it is given
// is kept in memory as one record, written through the event's own store(): its id, the time
// (ms), then what store() wrote. Page resume/pause, the app's keys and the test switch change
// nothing.
package yek.bi;

import android.app.Activity;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tracker {
	private static final List<byte[]> kept = new ArrayList<byte[]>();

	private Tracker() {
	}

	public static void setTest(boolean on) {
	}

	public static void setMustParams(Context ctx, String name, String key, String source, String subSource) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onEvent(Event event) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		EventDataOutput output = new EventDataOutput(bytes);
		try {
			output.writeInt(event.getID());
			output.writeLong(System.currentTimeMillis());
			event.store(output);
		} catch (IOException e) {
			return;
		}
		synchronized (kept) {
			kept.add(bytes.toByteArray());
		}
	}

	/** The records kept so far, oldest first. */
	public static List<byte[]> getKept() {
		synchronized (kept) {
			return Collections.unmodifiableList(new ArrayList<byte[]>(kept));
		}
	}
}
