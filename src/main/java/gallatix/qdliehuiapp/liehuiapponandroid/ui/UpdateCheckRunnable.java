/*
 * Reads the local version through readLocalVersion(0), then posts UpdateHolderRunnable to
 * LoadingActivity's static handler for the next step.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class UpdateCheckRunnable implements Runnable {
    final LoadingActivity activity;

    UpdateCheckRunnable(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.readLocalVersion(0);
        LoadingActivity.handler.post(new UpdateHolderRunnable(this));
    }
}
