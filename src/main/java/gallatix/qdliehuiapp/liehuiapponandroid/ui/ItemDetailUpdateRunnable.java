/*
 * Copies shop_name and address into their text views. It is posted only after loadShopInfo has
 * returned, so it shows the values that loadShopInfo left in those fields.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class ItemDetailUpdateRunnable implements Runnable {
    final ItemDetailLoadRunnable loadRunnable;

    ItemDetailUpdateRunnable(ItemDetailLoadRunnable runnable) {
        loadRunnable = runnable;
    }

    @Override
    public void run() {
        loadRunnable.activity.mshop_name.setText(loadRunnable.activity.shop_name);
        loadRunnable.activity.madder.setText(loadRunnable.activity.address);
    }
}
