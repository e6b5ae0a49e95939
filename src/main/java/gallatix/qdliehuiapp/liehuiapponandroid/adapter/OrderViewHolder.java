/*
 * Caches the views of one order row, including the status button, so OrderAdapter rebinds skip
 * findViewById.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.widget.TextView;

class OrderViewHolder {
	final OrderAdapter adapter;
	TextView countView;
	TextView priceView;
	TextView statusView;
	TextView timeView;
	TextView shopNameView;
	TextView opButton;

	OrderViewHolder(OrderAdapter adapter) {
		this.adapter = adapter;
	}
}
