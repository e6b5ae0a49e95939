/*
 * Caches the six views of one goods row, found once at inflation, so each rebind in
 * GoodsListAdapter skips findViewById.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GoodsViewHolder {
	final GoodsListAdapter adapter;
	ImageView imageView;
	TextView nameView;// shangping name
	TextView contentView;
	TextView distanceView;// juli
	TextView priceView;
    TextView vipPriceView;
	GoodsViewHolder(GoodsListAdapter adapter) {
		this.adapter = adapter;
	}
}
