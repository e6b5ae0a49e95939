/*
 * Handles the outcome of finishing an order on the UI thread: it closes the progress dialog, then
 * either opens OrderInfoActivity for the order or shows the server message, and always finishes
 * POrderActivity.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.Intent;
import android.widget.Toast;

import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;

class OrderCompleteUiTask implements Runnable {
    final OrderCompleteTask task;

    OrderCompleteUiTask(OrderCompleteTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.progressDialog != null) {
            task.activity.progressDialog.dismiss();
        }
        // Success needs resultMessage to be exactly "1" and a non-empty orderId; "1" with an empty
        // id falls to the else branch and shows "1" as the toast.
        if ("1".equals(task.activity.resultMessage) && task.activity.orderId.length() > 0) {
            AppState.orderFlag = 1;
            Intent intent = new Intent(task.activity, OrderInfoActivity.class);
            intent.putExtra("oid", task.activity.orderId);
            intent.putExtra("uid", task.activity.getIntent().getStringExtra("uid"));
            task.activity.startActivity(intent);
            Toast.makeText(task.activity, "完成支付", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(task.activity, task.activity.resultMessage, Toast.LENGTH_SHORT).show();
        }
        task.activity.finish();
    }
}
