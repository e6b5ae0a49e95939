/*
 * Click handler for one city TextView whose effect depends on CityActivity.mode.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;

class CityPickerClickListener implements View.OnClickListener {
	final CityListController picker;
	private final TextView textView;

	CityPickerClickListener(final CityListController picker,
			final TextView textView) {
		this.picker = picker;
		this.textView = textView;
	}

	@Override
	public void onClick(View v) {
		// In mode 2 the clicked text becomes the current city and its short name without 市, is
		// toasted, and the screen closes.
		if (picker.activity.mode == 2) {
			AppState.cityName = textView.getText().toString();
			AppState.shortCityName = AppState.cityName.replaceAll("市", "");

			Toast.makeText(picker.activity.getApplicationContext(),
					textView.getText().toString(), Toast.LENGTH_SHORT).show();
			picker.activity.finish();
		} else if (picker.activity.mode == 3) {
			picker.activity.mode = 1;
			picker.activity.cityListView
					.setAdapter(picker.activity.cityAdapter);
			picker.activity.cityAdapter.notifyDataSetChanged();
		}
	}
}
