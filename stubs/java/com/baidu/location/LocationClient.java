// Stand-in for the Baidu location SDK's LocationClient (not served by any registry): builds each fix from
// the system property "stub.location" ("lat,lng[,city,district,street[,number]]"; unset means no fix)
// and hands it to the registered listeners on the main looper, once per start or request.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private boolean started;

	private final Runnable deliverTask = new Runnable() {
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = readLocation();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/** The stand-in's fixes do not depend on the options. */
	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(deliverTask);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(deliverTask);
	}

	/** Asks for one more fix; 0 when queued, 1 when the client is not started. */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		handler.removeCallbacks(deliverTask);
		handler.post(deliverTask);
		return 0;
	}

	static BDLocation readLocation() {
		String setting = System.getProperty("stub.location");
		if (setting == null || setting.trim().length() == 0) {
			// A missing or unreadable setting gives this empty fix, with latitude and longitude 0
			// and a null city; this stub has no getLocType, which the SDK's BDLocation uses to
			// mark a failed fix.
			return new BDLocation();
		}
		String[] parts = setting.split(",", -1);
		try {
			double lat = Double.parseDouble(parts[0].trim());
			double lng = Double.parseDouble(parts[1].trim());
			if (parts.length < 5) {
				return new BDLocation(lat, lng, null, null, null, null);
			}
			return new BDLocation(lat, lng, parts[2], parts[3], parts[4], parts.length > 5 ? parts[5] : "");
		} catch (RuntimeException e) {
			return new BDLocation();
		}
	}
}
