/*
 * UI-thread half: hands the prepared request to sendWxPayRequest, which may finish the activity.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class WxPaySendTask implements Runnable {
    final WxPayPrepareTask task;

    WxPaySendTask(WxPayPrepareTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.sendWxPayRequest();
    }
}
