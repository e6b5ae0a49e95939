/*
 * Marker overlay for POI search results. Tapping a marker records that POI's name and coordinates
 * in AppState and closes the map screen.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.PoiInfo;

import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;

class PoiResultOverlay extends PoiOverlay {

	final LocMapActivity activity;

	public PoiResultOverlay(LocMapActivity locMapActivity, BaiduMap baiduMap) {
		super(baiduMap);
		activity = locMapActivity;
	}

	@Override
	public boolean onPoiClick(int index) {
		super.onPoiClick(index);
		// index refers to the POI list of the result given to setData.
		PoiInfo poi = getPoiResult().getAllPoi().get(index);
		AppState.poiName = poi.name;
		AppState.poiLatitude = poi.location.latitude;
		AppState.poiLongitude = poi.location.longitude;
		activity.finish();
		return true;
	}

}
