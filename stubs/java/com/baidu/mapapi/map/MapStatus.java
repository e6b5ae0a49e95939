// Stand-in for the Baidu map SDK's MapStatus (not served by any registry): the map's centre (the stand-in
// map has no zoom).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
	public final LatLng target;

	MapStatus(LatLng target) {
		this.target = target;
	}
}
