/*
 * When a POI row in the map screen's list is tapped, stores that POI's name and coordinates in
 * AppState and closes the screen.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.view.View;
import android.widget.AdapterView;

import gallatix.qdliehuiapp.liehuiapponandroid.model.PoiItem;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;

class PoiItemClickListener implements AdapterView.OnItemClickListener {
	final LocMapActivity activity;

	PoiItemClickListener(LocMapActivity locMapActivity) {
		activity = locMapActivity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		PoiItem item = (PoiItem) (parent.getItemAtPosition(position));
		AppState.poiName = item.name;
		// PoiItem holds its coordinates as strings, so a non-numeric value throws
		// NumberFormatException here, before the activity finishes.
		AppState.poiLatitude = Double.parseDouble(item.latitude);
		AppState.poiLongitude = Double.parseDouble(item.longitude);
		activity.finish();
	}

}
