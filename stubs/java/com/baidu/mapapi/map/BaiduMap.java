// Stand-in for the Baidu map SDK's BaiduMap (not served by any registry): keeps the overlays and the map
// status and calls the app's listeners (status changes on the main looper); it draws nothing.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private MapStatus status = new MapStatus(new LatLng(39.915, 116.404));
	private OnMapStatusChangeListener statusListener;
	private OnMarkerClickListener markerListener;

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.build();
		overlay.map = this;
		overlays.add(overlay);
		return overlay;
	}

	void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
		overlay.map = null;
	}

	public void clear() {
		for (Overlay overlay : overlays) {
			overlay.map = null;
		}
		overlays.clear();
	}

	/** The overlays now on the map, in the order they were added. */
	public List<Overlay> getOverlays() {
		return new ArrayList<Overlay>(overlays);
	}

	/**
	 * This stub sets the new centre at once and reports start, change and finish together in one
	 * posted task, while the SDK's map moves over time and calls onMapStatusChange repeatedly on
	 * the way.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		final MapStatus from = status;
		status = new MapStatus(update.target);
		final MapStatus to = status;
		handler.post(new Runnable() {
			public void run() {
				OnMapStatusChangeListener listener = statusListener;
				if (listener != null) {
					listener.onMapStatusChangeStart(from);
					listener.onMapStatusChange(to);
					listener.onMapStatusChangeFinish(to);
				}
			}
		});
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerListener = listener;
	}

	/** What a tap on the marker does: passes it to the marker click listener. */
	public boolean performMarkerClick(Marker marker) {
		return markerListener != null && markerListener.onMarkerClick(marker);
	}
}
