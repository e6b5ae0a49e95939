// Stand-in for the Baidu location SDK's LocationClient (not served by any registry): builds each fix from
// the system property "stub.location" ("lat,lng[,city,district,street[,number]]"; unset means no fix)
// and hands it to the registered listeners on the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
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
			if (option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public LocationClientOption getLocOption() {
		return option;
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

	public boolean isStarted() {
		return started;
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
			return new BDLocation();
		}
		String[] parts = setting.split(",", -1);
		try {
			double lat = Double.parseDouble(parts[0].trim());
			double lng = Double.parseDouble(parts[1].trim());
			if (parts.length < 5) {
				return new BDLocation(BDLocation.TypeNetWorkLocation, lat, lng,
						null, null, null, null);
			}
			return new BDLocation(BDLocation.TypeNetWorkLocation, lat, lng,
					parts[2], parts[3], parts[4], parts.length > 5 ? parts[5] : "");
		} catch (RuntimeException e) {
			return new BDLocation();
		}
	}
}
