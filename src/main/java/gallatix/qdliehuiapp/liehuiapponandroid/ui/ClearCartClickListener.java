/*
 * Empties the current shop's part of the cart when clicked. Every AppState.cartItems entry whose
 * shopId equals the activity's user_id is removed, and entries of other shops stay. The listener
 * then clears the given selection list and resets the activity's counters and bottom bar to the
 * empty-cart state. Finally it refreshes the cart adapter and closes the popup, if there is one.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.graphics.Color;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import gallatix.qdliehuiapp.liehuiapponandroid.adapter.CartAdapter;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.model.CartItem;

class ClearCartClickListener implements View.OnClickListener {
    final ItemDetailActivity activity;
    private final ArrayList selectedItems;
    private final CartAdapter cartAdapter;

    ClearCartClickListener(ItemDetailActivity itemDetailActivity,
                           ArrayList shoppingCartList,
                           CartAdapter adapter) {
        activity = itemDetailActivity;
        selectedItems = shoppingCartList;
        cartAdapter = adapter;
    }
    @Override
    public void onClick(View view) {
        // Keys are collected first and removed afterwards, so the map is not changed while its
        // entry iterator is open.
        Iterator iter = AppState.cartItems.entrySet().iterator();
        ArrayList list = new ArrayList();
        while(iter.hasNext()){
            Map.Entry entry = (Map.Entry)iter.next();
            String key = (String) entry.getKey();
            CartItem value = (CartItem)entry.getValue();
            try {
                // An entry with a null shopId throws here; the catch only logs it, so that entry
                // stays in the cart.
                if (value.shopId.equals(activity.user_id)) {
                    list.add(key);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        for (int i = 0; i < list.size(); i++) {
            AppState.cartItems.remove(list.get(i));
        }

        selectedItems.clear();

        // These resets match the empty-cart display that CartUpdateListener draws, so the bottom
        // bar reads as empty.
        activity.total_num = 0;
        activity.mcount = 0;
        activity.count.setText("0");

        activity.min.setVisibility(View.GONE);
        activity.mgouwushuliang.setText("0");
        activity.mgouwushuliang.setVisibility(View.GONE);

        activity.total_price = 0;
        activity.mamt.setText("￥0.0");
        activity.sign.setOnClickListener(null);
        // With total_price at zero the shortfall is the full start_price; for example, start_price
        // 15 shows 还差15元起送.
        activity.sign.setText("还差" + (new DecimalFormat("#.##")).format(activity.start_price - activity.total_price) + "元起送");
        activity.sign.setBackgroundColor(Color.GRAY);

        selectedItems.clear();
        cartAdapter.notifyDataSetChanged();
        if (activity.mPopupWindow != null) {
            activity.mPopupWindow.dismiss();
        }
    }
}
