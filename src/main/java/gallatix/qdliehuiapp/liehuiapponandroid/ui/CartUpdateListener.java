/*
 * Reacts to a cart change for the product shown in ItemDetailActivity by updating that activity's
 * shared fields total_price, total_num and mcount. It then redraws the cart icon, badge, total and
 * confirm button from those fields. The unit price is read from the activity's launch intent, as
 * vip_price or price. When this product's count reaches zero, or the cart is empty, the product's
 * id is removed from AppState.cartItems.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.graphics.Color;
import android.view.View;

import java.text.DecimalFormat;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.listener.CartChangeListener;

class CartUpdateListener implements CartChangeListener {
    final ItemDetailActivity activity;

    CartUpdateListener(ItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCartChanged(double totalPrice, boolean fromAdd) {
        // This first choice of icon and listeners uses total_num from before the change; the block
        // further down makes the same choice again with the updated count.
        if (activity.total_num > 0) {
            activity.mgouwu.setImageResource(R.drawable.
                    gouwuche_cheng);
            activity.mgouwu.setOnClickListener(activity);
            activity.sign.setOnClickListener(activity);
        } else {
            activity.mgouwu.setImageResource(R.drawable.
                    gouwuche_hui);
            activity.mgouwu.setOnClickListener(null);
            activity.sign.setOnClickListener(null);
        }

        if (fromAdd) {
            // VIP users (vip > 0) and launches flagged main pay vip_price when it is positive, and
            // price otherwise. For example, with price 10, vip_price 8 and vip 1 the total rises
            // by 8. With vip 0 and a launch not flagged main it rises by 10.
            if ((activity.vip > 0)
                    || (activity.main)) {
                if (activity.intent.getDoubleExtra("vip_price", 0.0) > 0) {
                    activity.total_price = activity.total_price + activity.intent.getDoubleExtra("vip_price", 0.0);
                } else {
                    activity.total_price = activity.total_price + activity.intent.getDoubleExtra("price", 0.0);
                }
            } else {
                activity.total_price = activity.total_price + activity.intent.getDoubleExtra("price", 0.0);
            }
            // total_num follows the cart as a whole and mcount this product alone; each change
            // moves both by one.
            activity.total_num = activity.total_num + 1;
            activity.mcount++;
        } else {
            // Removal picks the unit price by the same rule as adding, so it subtracts exactly
            // what an add put in.
            if ((activity.vip > 0)
                    || (activity.main)) {
                if (activity.intent.getDoubleExtra("vip_price", 0.0) > 0) {
                    activity.total_price =  activity.total_price - activity.intent.getDoubleExtra("vip_price", 0.0);
                } else {
                    activity.total_price = activity.total_price - activity.intent.getDoubleExtra("price", 0.0);
                }
            } else {
                activity.total_price = activity.total_price - activity.intent.getDoubleExtra("price", 0.0);
            }

            activity.total_num = activity.total_num - 1;
            activity.mcount--;
        }
        activity.count.setText("" + activity.mcount);
        // The badge, cart and confirm button follow this shop's whole cart, which may hold other
        // products after this one has left it.
        if (activity.total_num > 0) {
            activity.mamt.setText("￥" + (new DecimalFormat("#.##")).format(activity.total_price));
            activity.mgouwushuliang.setText("" + activity.total_num);
            activity.mgouwushuliang.setVisibility(View.VISIBLE);
            activity.mgouwu.setImageResource(R.drawable.
                    gouwuche_cheng);
            activity.mgouwu.setOnClickListener(activity);
            // Ordering is possible only once the total reaches start_price. Below that the button
            // is grey, cannot be clicked and shows the shortfall. For example, start_price 20 with
            // a total of 12.5 shows 还差7.5元起送.
            if (activity.total_price >= activity.start_price) {
                activity.sign.setText("确认订单");
                activity.sign.setOnClickListener(activity);
                activity.sign.setBackgroundColor(Color.rgb(0xff, 0x79, 0x1a));//ff791a
            } else {
                activity.sign.setOnClickListener(null);
                activity.sign.setText("还差" + (new DecimalFormat("#.##")).format(
                        activity.start_price - activity.total_price) + "元起送");
                activity.sign.setBackgroundColor(Color.GRAY);
            }
            // This product has left the cart while others remain, so its minus button is hidden
            // and its entry is dropped.
            if (activity.mcount <= 0) {
                activity.min.setVisibility(View.GONE);
                AppState.cartItems.remove(activity.id);
            }
        } else {
            // Empty cart: the badge and minus button are hidden and the cart icon is grey with no
            // click handler. When the total is back at zero, the shortfall equals the whole
            // start_price.
            activity.mamt.setText("￥" + (new DecimalFormat("#.##")).format(activity.total_price));
            activity.mgouwushuliang.setVisibility(View.GONE);
            activity.min.setVisibility(View.GONE);
            activity.mgouwu.setImageResource(R.drawable.
                    gouwuche_hui);
            activity.mgouwu.setOnClickListener(null);
            activity.sign.setOnClickListener(null);
            activity.sign.setText("还差" + (new DecimalFormat("#.##")).format(
                    activity.start_price - activity.total_price) + "元起送");
            activity.sign.setBackgroundColor(Color.GRAY);

            AppState.cartItems.remove(activity.id);
        }
    }
}
