/*
 * Handles a letter picked on CityActivity's index bar: it jumps the city list to that letter's
 * stored position, shows the letter in the hint view and schedules the hint to hide.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.view.View;

import gallatix.qdliehuiapp.liehuiapponandroid.citytool.CityIndexCallback;

class CityIndexListener implements CityIndexCallback {
	final CityActivity activity;

	CityIndexListener(final CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIndexSelected(String index) {
		activity.indexing = false;
		// Letters with no entry in indexPositions change neither the list nor the hint.
		if (activity.indexPositions.get(index) != null) {
			int position = (Integer) activity.indexPositions.get(index);
			activity.cityListView.setSelection(position);

			activity.indexHintView.setText(index);
			activity.indexHintView.setVisibility(View.VISIBLE);

			// Removing the pending hide first restarts the 1000 ms timer, so quick successive
			// picks keep the hint up until one second after the last.
			activity.hintHandler.removeCallbacks(activity.hideHintRunnable);
			activity.hintHandler.postDelayed(activity.hideHintRunnable, 1000);
		}
	}
}
