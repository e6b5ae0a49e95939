/*
 * Removes the current shop's entries from the shared AppState.cartItems map and brings ShopDetails
 * in line with that. The survivors list given at construction is emptied, the CartAdapter is
 * notified, the count badge is hidden and the total is set to zero. Entries of other shops stay in
 * the map. Product rows are invalidated so their per-item counts redraw.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.graphics.Color;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import gallatix.qdliehuiapp.liehuiapponandroid.adapter.CartAdapter;
import gallatix.qdliehuiapp.liehuiapponandroid.model.CartItem;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;

 /**
  * Removes every cart entry for the current shop and resets the cart bar, the total and the
  * confirm button to their empty state.
  */
 class ShopDetailsClearCartClickListener implements View.OnClickListener {
     private final ArrayList survivors;
    private final CartAdapter adapter;
     final ShopDetails details;

      ShopDetailsClearCartClickListener(ShopDetails details,
              ArrayList survivors, CartAdapter adapter) {
          this.details = details;
          this.survivors = survivors;
          this.adapter = adapter;
      }

      @Override
      public void onClick(View v) {
          // Membership is decided only by CartItem.shopId; the map key's format plays no part.
          Iterator iter = AppState.cartItems.entrySet()
                  .iterator();
          ArrayList cartKeys = new ArrayList();

          // collect the cart entries that belong to this shop
          while (iter.hasNext()) {
              Map.Entry entry = (Map.Entry) iter.next();
              String key = (String) entry.getKey();
             CartItem val = (CartItem) entry.getValue();
              // An entry whose value or shopId is null is logged and skipped, so it stays in the
              // cart.
              try {
                  // equals is called on the item's shopId. If details.shopId is null, nothing
                  // matches and no entry is removed.
                  if (val.shopId.equals(details.shopId)) {
                      cartKeys.add(key);
                 }
              } catch (Exception e) {
                  e.printStackTrace();
             }

         }
          // Keys are removed only after the iteration ends, so the map is not changed while its
          // entry iterator is open.
          for (int i = 0; i < cartKeys.size(); i++) {
              AppState.cartItems.remove(cartKeys.get(i));
          }
          // survivors is cleared completely, not filtered by shop as the map was.
          survivors.clear();
         details.cartCount = 0;
          details.cartCountText.setText("0");
          details.cartCountText.setVisibility(View.GONE);
         adapter.notifyDataSetChanged();
          details.amount = 0;
          details.amountText.setText("￥0.0");
          // Removing the listener means the confirm button does nothing until items are added
          // again.
          details.confirmButton.setOnClickListener(null);
          // The pattern gives at most two decimals: a start price of 15.5 shows "15.5" and 20.0
          // shows "20".
          DecimalFormat df = new DecimalFormat("#.##");
          // amount was just set to 0, so the shortfall shown is the whole startPrice.
          details.confirmButton.setText("还差"+df.format(details.startPrice - details.amount)+"元起送");
          details.confirmButton.setBackgroundColor(Color.GRAY);
          // ProductListUiUpdater creates productAdapter when it is null, so it can still be null
          // if the cart is cleared before the first product load.
          if(details.productAdapter!=null)
          details.productAdapter.notifyDataSetInvalidated();
     }
}
