/*
 * Appends a loaded page of orders to the activity's list on the UI thread and ends the refresh
 * indicator.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.OrderAdapter;

class OrderLoadUiTask implements Runnable {
    private final ArrayList list;
    final OrderLoadTask task;

    OrderLoadUiTask(OrderLoadTask task, ArrayList list) {
        this.task = task;
        this.list = list;
    }

    @Override
    public void run() {
        task.activity.orderList.addAll(list);
        // The adapter is created once, over orderList itself, on the first load; later loads only
        // notify it, since they add to that same list instance.
        if (task.activity.adapter != null) {
            task.activity.adapter.notifyDataSetChanged();
        } else {
            task.activity.adapter = new OrderAdapter(task.activity, R.layout.order_list_item, task.activity.orderList);
            task.activity.listView.setAdapter(task.activity.adapter);
        }
        task.activity.finishRefresh(task.activity.listView);
    }
}
