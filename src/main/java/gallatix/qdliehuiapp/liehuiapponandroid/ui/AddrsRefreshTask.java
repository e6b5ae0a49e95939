package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class AddrsRefreshTask implements Runnable {
    final AddressLoadTask task;

    AddrsRefreshTask(AddressLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.addressList != null) {
            task.activity.addressList.clear();
            if (task.activity.adapter != null) {
                task.activity.adapter.notifyDataSetChanged();
            }
            new Thread(task.activity.loadTask).start();
        }
    }
}
