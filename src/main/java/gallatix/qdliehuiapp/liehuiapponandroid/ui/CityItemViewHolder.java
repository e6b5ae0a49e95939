/*
 * Caches the name TextView of one city row, so CityListAdapter.getView can skip findViewById on
 * recycled rows.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.TextView;

class CityItemViewHolder {
    TextView nameView;
    final CityListAdapter adapter;

    CityItemViewHolder(CityListAdapter adapter) {
        this.adapter = adapter;
    }
}
