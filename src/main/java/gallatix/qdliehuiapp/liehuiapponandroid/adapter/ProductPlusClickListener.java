/*
 * Handles a plus tap on a product row. It raises the product count and the adapter's clickCount,
 * then updates the cart entry's count or adds a new CartItem. It then shows the count and minus
 * button and reports the chosen unit price to the listener as an addition.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.view.View;

import gallatix.qdliehuiapp.liehuiapponandroid.model.CartItem;
import gallatix.qdliehuiapp.liehuiapponandroid.model.Product;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;

class ProductPlusClickListener implements View.OnClickListener {
	private final Product item;
	private final ProductViewHolder holder;
	final ProductAdapter adapter;

	ProductPlusClickListener(final ProductAdapter adapter, final Product item, final ProductViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		item.count++;
		adapter.clickCount ++;
		holder.countView.setText("" + item.count);
		// An existing entry only gets its count changed; its unit price and total stay as first
		// created.
		if (AppState.cartItems.containsKey(item.getId())) {
			((CartItem) AppState.cartItems.get(item.getId())).count = item.count;
		} else {
			// Unit price is price when vipFlag is 0, else vipPrice if positive, else price. For
			// example, vipFlag 1, price 10 and vipPrice 8 on the first tap give a CartItem with
			// count 1, unit 8 and total 8.
			if (item.vipFlag == 0) {
				AppState.cartItems.put(item.getId(), new CartItem(item.getId(), adapter.shopId, item.name, item.count, item.price, item.price * item.count));
			} else {
				if (item.vipPrice > 0) {
					AppState.cartItems.put(item.getId(), new CartItem(item.getId(), adapter.shopId, item.name, item.count, item.vipPrice, item.vipPrice * item.count));
				} else {
					AppState.cartItems.put(item.getId(), new CartItem(item.getId(), adapter.shopId, item.name, item.count, item.price, item.price * item.count));
				}
			}

		}
		if (item.count > 0) {
			holder.countView.setVisibility(View.VISIBLE);
			holder.minusButton.setVisibility(View.VISIBLE);
		}
		if (adapter.listener != null) {
			if (item.vipFlag == 0) {
				adapter.listener.onCartChanged(item.price, true);
			} else {
				if (item.vipPrice > 0) {
					adapter.listener.onCartChanged( item.vipPrice, true);
				} else {
					adapter.listener.onCartChanged( item.price, true);
				}
			}
		}
	}
}
