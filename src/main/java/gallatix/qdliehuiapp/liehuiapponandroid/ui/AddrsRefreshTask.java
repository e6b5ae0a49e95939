/*
 * After a delete, empties the activity's address list and notifies the adapter so the emptied list
 * shows, then starts the load task on a new thread to refill it.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class AddrsRefreshTask implements Runnable {
    final AddressDeleteTask task;

    AddrsRefreshTask(AddressDeleteTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // A null list skips both the clearing and the reload.
        if (task.activity.addressList != null) {
            task.activity.addressList.clear();
            if (task.activity.adapter != null) {
                task.activity.adapter.notifyDataSetChanged();
            }
            new Thread(task.activity.loadTask).start();
        }
    }
}
