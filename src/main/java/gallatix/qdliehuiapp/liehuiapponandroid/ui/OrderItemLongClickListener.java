/*
 * Handles a long press on an order row: it refuses to delete orders that are still being
 * processed, and otherwise asks for confirmation, with OrderDeleteConfirmListener and
 * OrderDeleteCancelListener as the buttons.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import gallatix.qdliehuiapp.liehuiapponandroid.model.OrderItem;

class OrderItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final OrderManageActivity activity;

    OrderItemLongClickListener(OrderManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        OrderItem item = (OrderItem) parent.getItemAtPosition(position);
        // Deletion is refused only when status is 1, 2, 3, 4 or 8 and shopName is non-empty; for
        // example, status 2 with an empty shop name still gets the confirm dialog.
        if ((item.status == 1 || item.status == 2 || item.status == 3 || item.status == 4 || item.status == 8)
                && item.shopName != null && item.shopName.length() > 0) {
            Toast.makeText(activity, "不可删除处理中的订单", Toast.LENGTH_SHORT).show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("删除").setMessage("确认删除选中的订单吗？");
            builder.setPositiveButton("确定", new OrderDeleteConfirmListener(this, item))
                    .setNegativeButton("取消", new OrderDeleteCancelListener(this))
                    .show();
        }
        // Returning true consumes the long press, so the regular item click does not also fire.
        return true;
    }
}
