/*
 * Click handler that opens CityActivity, then closes the area popup if it exists; the null check
 * covers a popup that was never created.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.Intent;
import android.view.View;

class MainPageCityButtonListener implements View.OnClickListener {

	final MainPageActivity activity;

	MainPageCityButtonListener(MainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent mIntent = new Intent(activity, CityActivity.class);
		activity.startActivity(mIntent);

		if (activity.areaPopup != null) {
			activity.areaPopup.dismiss();
		}
	}
}
