/*
 * Confirm-button listener for the refund prompt: it stores the typed reason, picks the target
 * order status, shows a progress dialog and starts the activity's status update on a new thread.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

class RefundConfirmListener implements DialogInterface.OnClickListener {
    final OrderInfoActivity activity;

    RefundConfirmListener(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.refundReason = activity.reasonInput.getText().toString();
        // An empty reason returns here with a prompt, before any status is chosen or any request
        // is started.
        if (activity.refundReason == null || activity.refundReason.length() < 1) {
            Toast.makeText(activity, "请填写退单理由", Toast.LENGTH_SHORT).show();
            return;
        }
        // Status 8, or any non-zero payType, targets status 7; only payType 0 together with
        // another status targets 4.
        if (activity.orderStatus == 8 || activity.payType != 0) {
            activity.targetStatus = 7;
        } else {
            activity.targetStatus = 4;
        }
        activity.progressDialog = ProgressDialog.show(activity, null, "正在提交请求..");
        new Thread(activity.updateStatusRunnable).start();
    }
}
