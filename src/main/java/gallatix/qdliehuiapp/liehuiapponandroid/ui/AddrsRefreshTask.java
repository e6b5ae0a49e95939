package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class AddrsRefreshTask implements Runnable {
    final AddressLoadTask screen;

    AddrsRefreshTask(AddressLoadTask screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        if (screen.activity.addressList != null) {
            screen.activity.addressList.clear();
            if (screen.activity.adapter != null) {
                screen.activity.adapter.notifyDataSetChanged();
            }
            new Thread(screen.activity.loadTask).start();
        }
    }
}
