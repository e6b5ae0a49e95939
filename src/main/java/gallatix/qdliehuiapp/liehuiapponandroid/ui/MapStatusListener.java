/*
 * Calls reverseGeocode with the final map status whenever a map movement finishes, but only while
 * the search field is empty, so typed-search results are not replaced. Start and in-progress
 * change events are ignored.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {
	final LocMapActivity activity;

	MapStatusListener(LocMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapStatusChange(MapStatus status) {

	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		if (activity.searchEdit.getText().length() <= 0) {
			activity.reverseGeocode(status);
		}
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {
		
	}

}
