/*
 * Calls FeedBackActivity.submitFeedback, then posts SubmitFeedbackResultRunnable to the activity's
 * handler, which reports the outcome from resultCode.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class SubmitFeedbackRunnable implements Runnable {
    final FeedBackActivity activity;

    SubmitFeedbackRunnable(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.submitFeedback();
        activity.handler.post(new SubmitFeedbackResultRunnable(this));
    }
}
