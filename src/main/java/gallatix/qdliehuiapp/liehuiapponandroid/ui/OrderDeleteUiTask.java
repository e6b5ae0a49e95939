/*
 * Reports a delete result on the UI thread from the activity's message: exactly "1" reloads the
 * list and shows a success toast, and any other text is shown as the toast itself.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

class OrderDeleteUiTask implements Runnable {
    final OrderDeleteTask task;

    OrderDeleteUiTask(OrderDeleteTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if ("1".equals(task.activity.message)) {
            task.activity.onRefresh(task.activity.listView);
            Toast.makeText(task.activity, "删除成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(task.activity, task.activity.message, Toast.LENGTH_SHORT).show();
        }
    }
}
