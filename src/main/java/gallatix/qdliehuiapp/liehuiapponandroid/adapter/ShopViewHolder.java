/*
 * Caches a shop row's image, badge and four text views so ShopListAdapter can rebind a recycled
 * row without findViewById.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ShopViewHolder {
	ImageView imageView;
	TextView nameView;
	TextView rangeView;
	TextView distanceView;
	TextView addressView;
	ImageView badgeView;
	final ShopListAdapter adapter;

	ShopViewHolder(ShopListAdapter adapter) {
		this.adapter = adapter;
	}
}
