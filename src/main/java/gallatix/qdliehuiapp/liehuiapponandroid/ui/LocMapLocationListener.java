/*
 * Draws each new location fix on the map screen. It dismisses the locating dialog, skips a fix
 * identical to the previous one, and otherwise replaces all overlays with a single marker and
 * animates the map to it at zoom 17. The last fix is kept in the static
 * LocMapActivity.lastLocation, so it is shared by every instance of the activity.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import gallatix.qdliehuiapp.liehuiapponandroid.R;

public class LocMapLocationListener implements BDLocationListener {

	final LocMapActivity activity;

	public LocMapLocationListener(LocMapActivity locMapActivity) {
		activity = locMapActivity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			Log.d("map", "On location change received:" + location);
			Log.d("map", "addr:" + location.getAddrStr());
			if (activity.locDialog != null) {
				activity.locDialog.dismiss();
			}
			// This uses exact double equality on both coordinates, so any tiny change counts as a
			// new position and triggers a redraw.
			if (LocMapActivity.lastLocation != null) {
				if (LocMapActivity.lastLocation.getLatitude() == location
						.getLatitude()
						&& LocMapActivity.lastLocation.getLongitude() == location
								.getLongitude()) {
					// 该次定位数据和上次一样，不做显示
					Log.d("map", "same location, skip refresh");
					return;
				}
			}
			LocMapActivity.lastLocation = location;
			// Clearing first removes the old marker and any search overlays, so only one location
			// marker remains.
			activity.baiduMap.clear();
			LatLng point = new LatLng(LocMapActivity.lastLocation.getLatitude(),
					LocMapActivity.lastLocation.getLongitude());
			// 构建Markeroption，用于在地图上添加Marker
			MarkerOptions option = new MarkerOptions().position(point)
					.icon(BitmapDescriptorFactory
							.fromResource(R.drawable.icon_marka)).zIndex(4)
					.draggable(true);

			// 在地图上添加Marker，并显示
			activity.baiduMap.addOverlay(option);

			// 地图状态改变事件
			MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngZoom(
					point, 17);
			activity.baiduMap.animateMapStatus(mapStatusUpdate);

		}

	}

	@Override
	public void onReceivePoi(BDLocation location) {

	}

}
