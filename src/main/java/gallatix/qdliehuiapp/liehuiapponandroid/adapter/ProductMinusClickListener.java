/*
 * Handles a minus tap on a product row. When the count is above zero it lowers the product count
 * and the adapter's clickCount, then writes the count to the cart entry. Once the count reaches
 * zero it hides the count and minus button and removes the entry. It then reports the unit price
 * as a removal.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.view.View;

import gallatix.qdliehuiapp.liehuiapponandroid.model.CartItem;
import gallatix.qdliehuiapp.liehuiapponandroid.model.Product;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;

class ProductMinusClickListener implements View.OnClickListener {
	private final Product item;
	private final ProductViewHolder holder;
	final ProductAdapter adapter;

	ProductMinusClickListener(final ProductAdapter adapter, final Product item, final ProductViewHolder holder) {
		this.adapter = adapter;
		this.item = item;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		// At zero the tap does nothing, so counts never go below zero.
		if (item.count > 0) {
			item.count--;
			adapter.clickCount--;
			holder.countView.setText("" + item.count);
			if (AppState.cartItems.containsKey(item.getId())) {
				((CartItem) AppState.cartItems.get(item.getId())).count = item.count;
			} else {
				// With no cart entry, one is created at the new count. Its unit price is price
				// when vipFlag is 0, else vipPrice if above 0, else price; the total is that unit
				// price times the count.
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
			// This runs after the put above, so an entry just created at count 0 is removed at
			// once.
			if (item.count <= 0) {
				holder.countView.setVisibility(View.GONE);
				holder.minusButton.setVisibility(View.GONE);
				AppState.cartItems.remove(item.getId());
			}
			// Passes the same unit price rule as ProductPlusClickListener, with false for a removal.
			if (adapter.listener != null) {
				if(item.vipFlag == 0){
					adapter.listener.onCartChanged(item.price, false);
				}else{
					if(item.vipPrice>0){
						adapter.listener.onCartChanged( item.vipPrice, false);
					}else{
						adapter.listener.onCartChanged( item.price, false);
					}
				}
				
			}
		}

	}
}
