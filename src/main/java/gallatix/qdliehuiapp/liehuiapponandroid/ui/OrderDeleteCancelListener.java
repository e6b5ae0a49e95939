/*
 * Negative-button listener for the order delete prompt built in OrderItemLongClickListener; it
 * only dismisses the dialog, so no delete request is sent.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.DialogInterface;

class OrderDeleteCancelListener implements DialogInterface.OnClickListener {
    final OrderItemLongClickListener listener;

    OrderDeleteCancelListener(OrderItemLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
