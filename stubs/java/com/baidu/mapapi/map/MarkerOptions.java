// Stand-in for the Baidu map SDK's MarkerOptions (not served by any registry): builder of a Marker; only
// the position is needed (the stand-in map draws nothing).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
	LatLng position;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}

	public MarkerOptions zIndex(int zIndex) {
		return this;
	}

	public MarkerOptions draggable(boolean draggable) {
		return this;
	}

	@Override
	Overlay build() {
		if (position == null) {
			throw new IllegalArgumentException("marker position not set");
		}
		return new Marker();
	}
}
