package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class OrderFinishTask implements Runnable {
    final POrderActivity activity;

    OrderFinishTask(POrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fetchPrepayInfo();
        activity.handler.post(new OrderFinishUiTask(this));
    }
}
