/*
 * Loads the shop details through ItemDetailActivity.loadShopInfo, then posts
 * ItemDetailUpdateRunnable to the activity's handler to show the name and address.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class ItemDetailLoadRunnable implements Runnable {
    final ItemDetailActivity activity;

    ItemDetailLoadRunnable(ItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadShopInfo();
        activity.handler.post(new ItemDetailUpdateRunnable(this));
    }
}
