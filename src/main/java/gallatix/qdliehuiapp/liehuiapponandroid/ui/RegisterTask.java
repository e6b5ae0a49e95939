/*
 * Runs registerUser on a worker thread, then posts RegisterUiTask to the activity's handler to
 * show the outcome.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class RegisterTask implements Runnable {
    final RegistActivity activity;

    RegisterTask(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.registerUser();
        activity.handler.post(new RegisterUiTask(this));
    }
}
