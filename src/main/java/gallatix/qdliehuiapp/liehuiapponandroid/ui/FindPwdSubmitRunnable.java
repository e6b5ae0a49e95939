/*
 * Calls FindPwdActivity2.resetPassword, then posts FindPwdResultRunnable to the activity's handler
 * so the outcome is shown on that handler's thread.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class FindPwdSubmitRunnable implements Runnable {
    final FindPwdActivity2 activity;

    FindPwdSubmitRunnable(FindPwdActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.resetPassword();
        activity.handler.post(new FindPwdResultRunnable(this));
    }
}
