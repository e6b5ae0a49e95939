/*
 * Row-click handler for the picker list: the string at the tapped position in activity.pickerItems
 * becomes the current city and its 市-free short name, is toasted, and CityActivity closes.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;

class CityPickerItemClickListener implements AdapterView.OnItemClickListener {
	final CityListController picker;

	CityPickerItemClickListener(final CityListController picker) {
		this.picker = picker;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long index) {
		// The cast requires pickerItems to hold a String at every position the list shows.
		AppState.cityName = (String) picker.activity.pickerItems.get(position);
		AppState.shortCityName = AppState.cityName.replaceAll("市", "");

		Toast.makeText(picker.activity.getApplicationContext(),
				(CharSequence) picker.activity.pickerItems.get(position), Toast.LENGTH_SHORT)
				.show();

		picker.activity.finish();

	}

}
