/*
 * Live city search driven by edits to a text field. Only onTextChanged acts: non-empty text hides
 * the normal city views and shows either matches from searchCities or the empty view. Empty text
 * restores the normal views.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class CitySearchWatcher implements TextWatcher {
	final CityActivity activity;

	CitySearchWatcher(final CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s.toString() != null && !"".equals(s.toString())) {
			// Results are cleared first so each keystroke starts from an empty list before
			// searchCities fills it.
			activity.searchResults.clear();
			activity.cityLayout.setVisibility(View.GONE);
			activity.cityListView.setVisibility(View.GONE);
			activity.searchCities(s.toString());
			if (activity.searchResults.size() > 0) {
				activity.emptyView.setVisibility(View.GONE);
				activity.searchListView.setVisibility(View.VISIBLE);

				// The adapter is notified only when there are matches; with none, the search list
				// is hidden and the empty view shown instead.
				activity.searchAdapter.notifyDataSetChanged();
			} else {
				activity.emptyView.setVisibility(View.VISIBLE);
				activity.searchListView.setVisibility(View.GONE);
			}

		} else {
			activity.cityLayout.setVisibility(View.VISIBLE);
			activity.cityListView.setVisibility(View.VISIBLE);
			activity.searchListView.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.GONE);
		}

	}
}
