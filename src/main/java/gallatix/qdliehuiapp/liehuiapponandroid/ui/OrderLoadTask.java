/*
 * Loads one page of orders for the current months value and page index off the UI thread, then
 * posts OrderLoadUiTask with the result.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import java.util.ArrayList;

class OrderLoadTask implements Runnable {
    final OrderManageActivity activity;

    OrderLoadTask(OrderManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList loaded = activity.loadOrders(activity.months, activity.pageIndex);
        OrderManageActivity.mainHandler.post(new OrderLoadUiTask(this, loaded));
    }
}
