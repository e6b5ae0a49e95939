/*
 * Receives payment messages for POrderActivity and always closes any progress dialog first. For
 * what 1 it parses the Alipay result string and chooses a follow-up by its status; other values,
 * such as 2, only close the dialog.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import gallatix.qdliehuiapp.liehuiapponandroid.alipay.AlipayResult;

class PayResultHandler extends Handler {
    final POrderActivity activity;

    PayResultHandler(POrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        switch (msg.what) {
            case 1: {
                AlipayResult result = new AlipayResult((String) msg.obj);
                result.parse();
                String status = result.getResultStatus();
                // "9000" shows a success toast, opens a new progress dialog and starts finishTask
                // to complete the order; "8000" only reports that the result is being confirmed;
                // any other status reports cancel or failure.
                if (TextUtils.equals(status, "9000")) {
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                    activity.progressDialog = ProgressDialog.show(activity, null, "正在完成订单..");
                    new Thread(activity.finishTask).start();
                } else if (TextUtils.equals(status, "8000")) {
                    Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "支付取消或失败", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
