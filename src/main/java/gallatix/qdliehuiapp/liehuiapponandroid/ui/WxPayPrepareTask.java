/*
 * Worker-thread half of a WeChat Pay tap: it fills the pay request, then posts WxPaySendTask so
 * the request is sent on the UI thread.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class WxPayPrepareTask implements Runnable {
    final POrderActivity activity;

    WxPayPrepareTask(POrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fetchPrepayInfo();
        activity.handler.post(new WxPaySendTask(this));
    }
}
