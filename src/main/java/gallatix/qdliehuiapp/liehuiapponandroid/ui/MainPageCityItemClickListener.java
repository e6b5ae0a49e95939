/*
 * Applies a district picked in the area popup: it stores it in AppState.districtName, closes the
 * popup and shows the name in the location text.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.view.View;
import android.widget.AdapterView;

import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;

class MainPageCityItemClickListener implements AdapterView.OnItemClickListener {

	final MainPageActivity activity;

	MainPageCityItemClickListener(MainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i,
			long l) {
		String v = (String) adapterView.getItemAtPosition(i);
		AppState.districtName = "全城".equals(v) ? AppState.cityName : v;
		if (activity.areaPopup != null) {
			activity.areaPopup.dismiss();
		}
		// districtName is null here only when 全城 was picked while AppState.cityName is null; the
		// label then keeps its old text.
		if (null != AppState.districtName) {
			activity.locationText.setText(AppState.districtName);
		}
	}
}
