/*
 * Shows a freshly built POI list on the map screen. It writes currentAddress into the address
 * field and replaces the contents of the shared poiItems list that backs the adapter.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.RegionAdapter;

class PoiListUpdateRunnable implements Runnable {
	final private ArrayList results;
	final PoiListRunnable task;

	PoiListUpdateRunnable(PoiListRunnable poiListRunnable,
			ArrayList poiList) {
		task = poiListRunnable;
		results = poiList;
	}

	public void run() {
		task.activity.addrEdit.setText(task.activity.currentAddress);
		if (task.activity.poiItems.size() > 0) {
			task.activity.poiItems.clear();
		}
		// The adapter is notified right after the clear and before addAll, so the list view never
		// draws from a list that changed without notice.
		if(task.activity.adapter != null) {
			task.activity.adapter.notifyDataSetChanged();
		}
		task.activity.poiItems.addAll(results);

		// The adapter is created on the first results only; later calls reuse it over the same
		// poiItems list and just notify it.
		if(task.activity.adapter == null) {
			task.activity.adapter = new RegionAdapter(task.activity,
					R.layout.poi_item, task.activity.poiItems);
			task.activity.poiListView.setAdapter(task.activity.adapter);
		} else {
			task.activity.adapter.notifyDataSetChanged();
		}
	}
}
