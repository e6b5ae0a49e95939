// Stand-in for the Baidu map SDK's BitmapDescriptor (not served by any registry): a marker icon, which the
// stand-in map does not draw.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	BitmapDescriptor() {
	}
}
