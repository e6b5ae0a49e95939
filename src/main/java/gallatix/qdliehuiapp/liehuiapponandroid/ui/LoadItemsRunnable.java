/*
 * Fetches the page numbered activity.pindex through fetchItems and posts the result, which may be
 * null or empty, to LoadItemsResultRunnable.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import java.util.ArrayList;

class LoadItemsRunnable implements Runnable {
    final ItemsActivity activity;

    LoadItemsRunnable(ItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList currentItems = activity.fetchItems(activity.pindex);

        activity.handler.post(new LoadItemsResultRunnable(this, currentItems));
    }
}
