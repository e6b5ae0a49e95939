/*
 * Caches the name and address views of one region row for RegionAdapter.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.widget.TextView;

class RegionViewHolder {
	TextView nameView;
	TextView addrView;
	final RegionAdapter adapter;
	RegionViewHolder(RegionAdapter adapter){
		this.adapter = adapter;
	}
}
