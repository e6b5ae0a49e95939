/*
 * Fetches one page of shops for the activity's current pageIndex off the UI thread, then posts a
 * GroupListUpdater with the list to the handler.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import java.util.ArrayList;

class ShopSearchTask implements Runnable {
    final SearchShopsActivity activity;

    ShopSearchTask(SearchShopsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList list = activity.fetchShops(activity.pageIndex);
        activity.handler.post(new GroupListUpdater(this, list));
    }
}
