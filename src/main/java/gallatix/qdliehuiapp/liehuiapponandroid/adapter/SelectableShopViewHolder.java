/*
 * Caches one selectable shop row's views, including the checkbox, so getView can rebind a recycled
 * row without findViewById. The distance and badge views are only ever hidden.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class SelectableShopViewHolder {
	CheckBox selectBox;
	ImageView imageView;
	TextView nameView;
	TextView rangeView;
	TextView distanceView;
	TextView addressView;
	ImageView badgeView;
	final SelectableShopAdapter adapter;

	SelectableShopViewHolder(SelectableShopAdapter adapter) {
		this.adapter = adapter;
	}
}
