/*
 * Asks the Alipay SDK whether an account exists on the device, and sends the boolean answer to
 * POrderActivity's result handler as a message with what set to 2.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class AlipayAccountCheckTask implements Runnable {
    final POrderActivity activity;

    AlipayAccountCheckTask(POrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean hasAccount = new PayTask(activity).checkAccountIfExist();
        Message msg = new Message();
        msg.what = 2;
        msg.obj = hasAccount;
        activity.resultHandler.sendMessage(msg);
    }
}
