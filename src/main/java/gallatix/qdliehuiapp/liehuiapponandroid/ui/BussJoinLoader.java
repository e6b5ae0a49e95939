/*
 * Runs the join submission off the UI thread, then posts BussJoinResultUpdater to the activity's
 * handler to report the outcome.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class BussJoinLoader implements Runnable {
    final BussJoinActivity activity;

    BussJoinLoader(BussJoinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.submitJoin();
        activity.handler.post(new BussJoinResultUpdater(this));
    }
}
