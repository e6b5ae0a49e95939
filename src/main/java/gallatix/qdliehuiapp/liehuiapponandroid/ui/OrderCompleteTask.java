/*
 * Runs finishOrder off the UI thread, then posts OrderCompleteUiTask so that the outcome is
 * handled on the UI thread.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class OrderCompleteTask implements Runnable {
    final POrderActivity activity;

    OrderCompleteTask(POrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishOrder();
        activity.handler.post(new OrderCompleteUiTask(this));
    }
}
