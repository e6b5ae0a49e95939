/*
 * Sends the request at activity.deleteUrl through fetchMessage on a worker thread, then posts
 * OrderDeleteUiTask to the main handler to report the outcome.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class OrderDeleteTask implements Runnable {
    final OrderManageActivity activity;

    OrderDeleteTask(OrderManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        OrderManageActivity.fetchMessage(activity, activity.deleteUrl);
        OrderManageActivity.mainHandler.post(new OrderDeleteUiTask(this));
    }
}
