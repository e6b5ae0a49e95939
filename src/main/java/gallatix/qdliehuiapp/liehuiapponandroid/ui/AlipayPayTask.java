/*
 * Runs an Alipay payment for the given order string on a worker thread, because PayTask.pay blocks
 * until the SDK returns.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayPayTask implements Runnable {
    final POrderActivity activity;
    private final String payOrder;

    AlipayPayTask(POrderActivity activity, String payOrder) {
        this.activity = activity;
        this.payOrder = payOrder;
    }

    @Override
    public void run() {
        String result = new PayTask(activity).pay(payOrder);
        Message msg = new Message();
        // PayResultHandler parses a message as a payment result only when what is 1, so this value
        // must match its case label.
        msg.what = 1;
        msg.obj = result;
        activity.resultHandler.sendMessage(msg);
    }
}
