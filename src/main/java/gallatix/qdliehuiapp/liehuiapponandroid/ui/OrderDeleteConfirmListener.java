/*
 * Positive-button listener for the order delete prompt: it builds the delete URL for the chosen
 * order, starts the activity's delete task on a new thread and closes the dialog.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.DialogInterface;

import gallatix.qdliehuiapp.liehuiapponandroid.model.OrderItem;

class OrderDeleteConfirmListener implements DialogInterface.OnClickListener {
    final OrderItemLongClickListener listener;
    private final OrderItem item;

    OrderDeleteConfirmListener(OrderItemLongClickListener listener, OrderItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // deleteUrl has to be set before the thread starts, because OrderDeleteTask reads it from
        // the activity.
        listener.activity.deleteUrl = "http://api.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=deletepayorder&payorder_id=" + item.getOrderId();
        new Thread(listener.activity.deleteTask).start();
        dialog.dismiss();
    }
}
