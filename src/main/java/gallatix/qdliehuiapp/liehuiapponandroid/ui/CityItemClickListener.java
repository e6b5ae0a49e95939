/*
 * Item-click handler for the full city list: a tapped city row becomes AppState.cityName and the
 * short name, the name is toasted, and CityActivity closes.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import gallatix.qdliehuiapp.liehuiapponandroid.citytool.CityInfo;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;

class CityItemClickListener implements AdapterView.OnItemClickListener {
	final CityActivity activity;

	CityItemClickListener(final CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows 0 to 3 ignore clicks; only positions 4 and above are read from cityList as cities.
		if (position >= 4) {
			AppState.cityName = ((CityInfo) activity.cityList.get(position)).getName();
			// Every 市 is removed for the short name, so 青岛市 becomes 青岛.
			AppState.shortCityName = AppState.cityName.replaceAll("市", "");
			Toast.makeText(activity.getApplicationContext(),
					((CityInfo) activity.cityList.get(position)).getName(),
					Toast.LENGTH_SHORT).show();

			activity.finish();

		}
	}
}
