package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class ItemDetailUpdateRunnable implements Runnable {
    final ItemDetailLoadRunnable loadRunnable;

    ItemDetailUpdateRunnable(ItemDetailLoadRunnable runnable) {
        loadRunnable = runnable;
    }

    @Override
    public void run() {
        loadRunnable.activity.shopNameView.setText(loadRunnable.activity.shopName);
        loadRunnable.activity.addressView.setText(loadRunnable.activity.shopAddress);
    }
}
