/*
 * Handles a cart row's minus button. A press lowers the item's count by one, copies the new count
 * into AppState.cartItems and passes the item price with false to the adapter's change listener.
 * When the count reaches zero, the entry leaves the map, and the row at the stored position is
 * removed from the adapter's list before the list is refreshed.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.view.View;

import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.model.CartItem;

class CartMinusClickListener implements View.OnClickListener {
	final CartAdapter adapter;
	private final CartItem item;
	private final CartViewHolder holder;
	private final int position;

	CartMinusClickListener(CartAdapter adapter, CartItem item, CartViewHolder holder,
			int position) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// At zero or below, a press only drops any map entry and clamps the count; the change
		// listener is not called.
		if (item.count <= 0) {
			if (AppState.cartItems.containsKey(item.getId())) {
				AppState.cartItems.remove(item.getId());
			}
			item.count = 0;
		} else {
			item.count--;
			if (item.count < 0)
				item.count = 0;
			holder.countView.setText(item.count + "");

			if (!(AppState.cartItems.containsKey(item.getId())))
				AppState.cartItems.put(
						item.getId(),
						new CartItem(item.getId(), adapter.shopName, item.name, item.count,
								item.price, item.price * item.count));
			else {
				((CartItem) AppState.cartItems.get(item.getId())).count = item.count;
			}
			// an item whose count drops to zero leaves both the cart and the list
			if (item.count <= 0) {
				holder.countView.setVisibility(View.GONE);
				holder.minusButton.setVisibility(View.GONE);
				AppState.cartItems.remove(item.getId());
				adapter.items.remove(position);
				adapter.notifyDataSetChanged();
			}
			if (adapter.changeListener != null) {
				adapter.changeListener.onCartChanged(item.price, false);
			}
		}
	}
}
