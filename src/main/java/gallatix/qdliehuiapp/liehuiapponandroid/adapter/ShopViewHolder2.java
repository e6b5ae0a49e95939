package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Kept as the row's tag so each view is looked up once per inflate.
 */
class ShopViewHolder2 {
	final ShopListAdapter2 adapter;
	ImageView imageView;
	TextView nameView;// shangping name
	TextView contentView;
	TextView distanceView;// juli
	TextView priceView;
    TextView vipPriceView;
	ShopViewHolder2(ShopListAdapter2 adapter) {
		this.adapter = adapter;
	}
}
