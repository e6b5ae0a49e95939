/*
 * Click handler for search results: the tapped CityInfo's name becomes the current city and its
 * 市-free short name, is toasted, and CityActivity is closed.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import gallatix.qdliehuiapp.liehuiapponandroid.citytool.CityInfo;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;

class CitySearchItemClickListener implements AdapterView.OnItemClickListener {
	final CityActivity activity;

	CitySearchItemClickListener(final CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The row position indexes searchResults directly, so the search adapter must show that
		// same list in the same order.
		AppState.cityName = ((CityInfo) activity.searchResults.get(position)).getName();
		AppState.shortCityName = AppState.cityName.replaceAll("市", "");
		Toast.makeText(activity.getApplicationContext(), AppState.cityName,
				Toast.LENGTH_SHORT).show();
		activity.finish();
	}

}
