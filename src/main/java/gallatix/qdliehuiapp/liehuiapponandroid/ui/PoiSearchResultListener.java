/*
 * Handles POI search callbacks for the map screen. A successful list search redraws the map with a
 * PoiResultOverlay, zooms to fit the results, and rebuilds the shared poiItems list from at most
 * 15 hits, numbering each name from 1. A null or not-found result shows a toast; other error codes
 * do nothing. A detail result only toasts its name and address, or a not-found message.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.RegionAdapter;
import gallatix.qdliehuiapp.liehuiapponandroid.model.PoiItem;

class PoiSearchResultListener implements OnGetPoiSearchResultListener {
	final LocMapActivity activity;

	PoiSearchResultListener(LocMapActivity locMapActivity) {
		activity = locMapActivity;
	}

	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(
					activity,
					result.getName() + ": " + result.getAddress(),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onGetPoiResult(PoiResult result) {
		if (result == null
				|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			Toast.makeText(activity, "未找到结果", Toast.LENGTH_LONG)
					.show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			activity.baiduMap.clear();
			PoiResultOverlay overlay = new PoiResultOverlay(activity,
					activity.baiduMap);
			overlay.setData(result);
			// Registering the overlay as the marker click listener makes marker taps reach
			// PoiResultOverlay.onPoiClick.
			activity.baiduMap.setOnMarkerClickListener(overlay);
			overlay.addToMap();
			overlay.zoomToSpan();
			// at most 15 entries from the POIs of this result page
			int poiCount = Math.min(result.getAllPoi().size(), 15);
			ArrayList<PoiItem> data = new ArrayList<PoiItem>();
			for (int i = 0; i < poiCount; i++) {
				PoiInfo tmp = result.getAllPoi().get(i);
				PoiItem item;
				try {
					// The name gets a 1-based prefix: the third POI, named Park, is listed as "3
					// Park".
					item = new PoiItem(tmp.uid, tmp.address,
							(i + 1) + " " + tmp.name);
					item.latitude = String.valueOf(tmp.location.latitude);
					item.longitude = String.valueOf(tmp.location.longitude);
					data.add(item);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// This is the same clear, notify, addAll and create-adapter-once sequence as in
			// PoiListUpdateRunnable, over the same poiItems list.
			if (activity.poiItems.size() > 0) {
				activity.poiItems.clear();
			}
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
			activity.poiItems.addAll(data);

			if (activity.adapter == null) {
				activity.adapter = new RegionAdapter(activity,
						R.layout.poi_item, activity.poiItems);
				activity.poiListView.setAdapter(activity.adapter);
			} else {
				activity.adapter.notifyDataSetChanged();
			}
		}

	}

}
