/*
 * Handles a cart row's plus button. A press raises the item's count, shows it and writes it to
 * AppState.cartItems. On first add it creates an entry with the adapter's shopName; for an
 * existing entry it updates only count. The adapter's change listener then receives the price with
 * true.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.view.View;

import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.model.CartItem;

class CartPlusClickListener implements View.OnClickListener {
	final CartAdapter adapter;
	private final CartItem item;
	private final CartViewHolder holder;

	CartPlusClickListener(CartAdapter adapter, CartItem item, CartViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		item.count++;
		holder.countView.setText(item.count + "");
		// The subtotal, price times count, is computed only when the entry is created; later
		// presses update count alone.
		if (!(AppState.cartItems.containsKey(item.getId())))
			AppState.cartItems.put(item.getId(), new CartItem(item.getId(), adapter.shopName,
					item.name, item.count, item.price, item.price * item.count));
		else {
			((CartItem) AppState.cartItems.get(item.getId())).count = item.count;
		}

		// Reshows the count and minus button that CartMinusClickListener hides at zero.
		if (item.count > 0) {
			holder.countView.setVisibility(View.VISIBLE);
			holder.minusButton.setVisibility(View.VISIBLE);
		}
		if (adapter.changeListener != null) {
			adapter.changeListener.onCartChanged(item.price, true);
		}
	}
}
