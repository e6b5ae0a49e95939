package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class OrderFinishUiTask implements Runnable {
    final OrderFinishTask task;

    OrderFinishUiTask(OrderFinishTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.sendWxPayRequest();
    }
}
