/*
 * Opens OrderInfoActivity for a tapped order and passes its id, shop name and user id as the
 * "oid", "sname" and "uid" extras. The list adapter must hold OrderItem objects, or the cast
 * throws.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import gallatix.qdliehuiapp.liehuiapponandroid.model.OrderItem;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final OrderManageActivity activity;

    OrderItemClickListener(OrderManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OrderItem item = (OrderItem) parent.getItemAtPosition(position);
        Intent intent = new Intent(activity, OrderInfoActivity.class);
        intent.putExtra("oid", item.getOrderId());
        intent.putExtra("sname", item.shopName);
        intent.putExtra("uid", item.userId);
        activity.startActivity(intent);
    }
}
