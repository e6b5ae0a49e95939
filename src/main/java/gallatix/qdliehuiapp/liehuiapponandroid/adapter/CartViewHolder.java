/*
 * Holds one cart row's views so getView can skip findViewById on reuse; the click listeners change
 * countView and minusButton directly.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CartViewHolder {
	ImageView plusButton;
	ImageView minusButton;
	TextView nameView;
	TextView priceView;
	TextView countView;
	final CartAdapter adapter;

	CartViewHolder(CartAdapter adapter) {
		this.adapter = adapter;
	}
}
