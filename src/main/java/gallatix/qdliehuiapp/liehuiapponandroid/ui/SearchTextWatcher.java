/*
 * Drives POI search from the search field. Any non-empty text resets paging to the first page and
 * starts a new search. Clearing the field wipes the map and shows the AppState location and
 * address again.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.text.Editable;
import android.text.TextWatcher;

import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;

class SearchTextWatcher implements TextWatcher {

	final LocMapActivity activity;
	SearchTextWatcher(LocMapActivity locMapActivity) {
		activity = locMapActivity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence cs, int start, int count,
			int end) {

	}

	@Override
	public void onTextChanged(CharSequence cs, int start, int before, int count) {
		if (cs != null && cs.length() >= 1) {
			// Every text change restarts the search from page 1 with pageNum set back to zero.
			activity.pageNum = 0;
			activity.pageIndex = 1;
			activity.baiduMap.clear();
			activity.searchPoi(activity.pageIndex);
		} else {
			activity.baiduMap.clear();
			activity.showLocation(AppState.latitude, AppState.longitude, AppState.address);
		}
	}

}
