/*
 * A two-step confirm button for the map screen. The first click enters editing mode and shows the
 * search bar and address field; the second click saves the typed address and closes the screen.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.view.View;

import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;

class ConfirmClickListener implements View.OnClickListener {

	final LocMapActivity activity;

	ConfirmClickListener(LocMapActivity locMapActivity) {
		activity = locMapActivity;
	}

	@Override
	public void onClick(View view) {
		if (!activity.editing) {
			activity.editing = true;
			activity.confirmButton.setText("确认");
			activity.searchBar.setVisibility(View.VISIBLE);
			activity.addrEdit.setVisibility(View.VISIBLE);
		} else {
			// The same edited text goes into both addrText and poiName, so the POI name becomes
			// whatever address the user typed.
			AppState.addrText = activity.addrEdit.getText().toString();
			AppState.poiName = activity.addrEdit.getText().toString();
			activity.finish();
		}
	}

}
