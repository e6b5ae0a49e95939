// Stand-in for the Baidu map SDK's Marker (not served by any registry): a point kept on a BaiduMap.
package com.baidu.mapapi.map;

public class Marker extends Overlay {
	Marker() {
	}
}
