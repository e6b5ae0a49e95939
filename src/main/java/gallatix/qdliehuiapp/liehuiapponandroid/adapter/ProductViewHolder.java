/*
 * Caches the views of one product row so ProductAdapter and its plus and minus listeners can
 * update them without looking them up again.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ProductViewHolder {
	ImageView imageView;
	ImageView vipBadge;
	ImageView plusButton;
	ImageView minusButton;
	TextView itemName;
	TextView price;
	TextView vipPrice;
	TextView countView;
	TextView typeView;
	final ProductAdapter adapter;

	ProductViewHolder(ProductAdapter adapter) {
		this.adapter = adapter;
	}
}
