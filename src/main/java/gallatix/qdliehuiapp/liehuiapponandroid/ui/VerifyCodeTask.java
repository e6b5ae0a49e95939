/*
 * Calls sendVerifyCode on a worker thread, then posts VerifyCodeUiTask to the activity's handler
 * to report the result.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class VerifyCodeTask implements Runnable {
    final RegistActivity activity;

    VerifyCodeTask(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sendVerifyCode();
        activity.handler.post(new VerifyCodeUiTask(this));
    }
}
