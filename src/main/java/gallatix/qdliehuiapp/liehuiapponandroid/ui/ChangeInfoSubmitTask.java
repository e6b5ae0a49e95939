/*
 * Runs submitUserInfo on a worker thread, then posts ChangeInfoSubmitResultHandler to act on the
 * stored result on the UI thread.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class ChangeInfoSubmitTask implements Runnable {
    final ChangeInfoActivity activity;

    ChangeInfoSubmitTask(ChangeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.submitUserInfo();
        activity.handler.post(new ChangeInfoSubmitResultHandler(this));
    }
}
