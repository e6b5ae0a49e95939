package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.graphics.Color;
import android.view.View;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import gallatix.qdliehuiapp.liehuiapponandroid.adapter.CartAdapter;
import gallatix.qdliehuiapp.liehuiapponandroid.data.AppState;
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
        Iterator iter = AppState.cartItems.entrySet().iterator();
        ArrayList list = new ArrayList();
        while(iter.hasNext()){
            Map.Entry entry = (Map.Entry)iter.next();
            String key = (String) entry.getKey();
            CartItem value = (CartItem)entry.getValue();
            try {
                if (value.userId.equals(activity.userId)) {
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

        activity.cartCount = 0;
        activity.quantity = 0;
        activity.countView.setText("0");

        activity.minusButton.setVisibility(View.GONE);
        activity.cartCountView.setText("0");
        activity.cartCountView.setVisibility(View.GONE);

        activity.totalPrice = 0;
        activity.amountView.setText("￥0.0");
        activity.confirmButton.setOnClickListener(null);
        activity.confirmButton.setText("还差" + (new DecimalFormat("#.##")).format(activity.startPrice - activity.totalPrice) + "元起送");
        activity.confirmButton.setBackgroundColor(Color.GRAY);

        selectedItems.clear();
        cartAdapter.notifyDataSetChanged();
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
        }
    }
}
