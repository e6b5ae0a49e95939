/*
 * When run, clears the activity's backPressed flag, putting it back in its not-pressed state.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class WebDetailResetTask implements Runnable {
    final WebDetailActivity activity;

    WebDetailResetTask(WebDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressed = false;
    }
}
