// Stand-in for the PoiOverlay helper that Baidu ships as demo source (not served by any registry): puts
// one marker per place of a PoiResult on a BaiduMap and turns a marker tap into onPoiClick(index).
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

public class PoiOverlay implements BaiduMap.OnMarkerClickListener {
	private final BaiduMap baiduMap;
	private PoiResult poiResult;
	private final List<Overlay> markers = new ArrayList<Overlay>();

	public PoiOverlay(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}

	public void setData(PoiResult poiResult) {
		this.poiResult = poiResult;
	}

	public PoiResult getPoiResult() {
		return poiResult;
	}

	public void addToMap() {
		removeFromMap();
		if (poiResult == null) {
			return;
		}
		for (PoiInfo info : poiResult.getAllPoi()) {
			markers.add(baiduMap.addOverlay(new MarkerOptions().position(info.location)));
		}
	}

	public void removeFromMap() {
		for (Overlay marker : markers) {
			marker.remove();
		}
		markers.clear();
	}

	/** Moves the map to the middle of the places shown. */
	public void zoomToSpan() {
		if (poiResult == null || poiResult.getAllPoi().isEmpty()) {
			return;
		}
		// The coordinates are averaged and the zoom is kept, while the SDK demo's overlay fits the
		// bounds of all markers; for example, places at latitudes 36.0 and 36.2 centre the map at
		// 36.1.
		double lat = 0, lng = 0;
		List<PoiInfo> pois = poiResult.getAllPoi();
		for (PoiInfo info : pois) {
			lat += info.location.latitude;
			lng += info.location.longitude;
		}
		baiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(
				new LatLng(lat / pois.size(), lng / pois.size())));
	}

	public boolean onPoiClick(int index) {
		return false;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		int index = markers.indexOf(marker);
		return index >= 0 && onPoiClick(index);
	}
}
