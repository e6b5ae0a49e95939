package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.graphics.Color;
import android.view.View;

import java.text.DecimalFormat;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.data.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.listener.CartChangeListener;

class CartUpdateListener implements CartChangeListener {
    final ItemDetailActivity activity;

    CartUpdateListener(ItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCartChanged(double totalPrice, boolean fromAdd) {
        if (activity.cartCount > 0) {
            activity.cartIcon.setImageResource(R.drawable.
                    gouwuche_cheng);
            activity.cartIcon.setOnClickListener(activity);
            activity.confirmButton.setOnClickListener(activity);
        } else {
            activity.cartIcon.setImageResource(R.drawable.
                    gouwuche_hui);
            activity.cartIcon.setOnClickListener(null);
            activity.confirmButton.setOnClickListener(null);
        }

        if (fromAdd) {
            if ((activity.vipFlag > 0)
                    || (activity.fromMain)) {
                if (activity.intent.getDoubleExtra("vip_price", 0.0) > 0) {
                    activity.totalPrice = activity.totalPrice + activity.intent.getDoubleExtra("vip_price", 0.0);
                } else {
                    activity.totalPrice = activity.totalPrice + activity.intent.getDoubleExtra("price", 0.0);
                }
            } else {
                activity.totalPrice = activity.totalPrice + activity.intent.getDoubleExtra("price", 0.0);
            }
            activity.cartCount = activity.cartCount + 1;
            activity.quantity++;
        } else {
            if ((activity.vipFlag > 0)
                    || (activity.fromMain)) {
                if (activity.intent.getDoubleExtra("vip_price", 0.0) > 0) {
                    activity.totalPrice =  activity.totalPrice - activity.intent.getDoubleExtra("vip_price", 0.0);
                } else {
                    activity.totalPrice = activity.totalPrice - activity.intent.getDoubleExtra("price", 0.0);
                }
            } else {
                activity.totalPrice = activity.totalPrice - activity.intent.getDoubleExtra("price", 0.0);
            }

            activity.cartCount = activity.cartCount - 1;
            activity.quantity--;
        }
        activity.countView.setText("" + activity.quantity);
        if (activity.quantity > 0) {
            activity.amountView.setText("￥" + (new DecimalFormat("#.##")).format(activity.totalPrice));
            activity.cartCountView.setText("" + activity.cartCount);
            activity.cartCountView.setVisibility(View.VISIBLE);
            activity.cartIcon.setImageResource(R.drawable.
                    gouwuche_cheng);
            activity.cartIcon.setOnClickListener(activity);
            activity.confirmButton.setText("确认订单");
            activity.confirmButton.setOnClickListener(activity);
            activity.confirmButton.setBackgroundColor(Color.rgb(0xff, 0x79, 0x1a));//ff791a
        } else {
            activity.amountView.setText("￥" + (new DecimalFormat("#.##")).format(activity.totalPrice));
            activity.cartCountView.setVisibility(View.GONE);
            activity.minusButton.setVisibility(View.GONE);
            activity.cartIcon.setImageResource(R.drawable.
                    gouwuche_hui);
            activity.cartIcon.setOnClickListener(null);
            activity.confirmButton.setOnClickListener(null);
            activity.confirmButton.setText("还差" + (new DecimalFormat("#.##")).format(
                    activity.startPrice - activity.totalPrice) + "元起送");
            activity.confirmButton.setBackgroundColor(Color.GRAY);

            AppState.cartItems.remove(activity.itemId);
        }
    }
}
