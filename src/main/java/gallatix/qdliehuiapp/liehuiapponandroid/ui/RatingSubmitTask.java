/*
 * Submits the rating comment on a worker thread, then posts RatingSubmitUiTask to the activity's
 * handler to report the result.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class RatingSubmitTask implements Runnable {
    final PingFenActivity activity;

    RatingSubmitTask(PingFenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.submitComment();
        activity.handler.post(new RatingSubmitUiTask(this));
    }
}
