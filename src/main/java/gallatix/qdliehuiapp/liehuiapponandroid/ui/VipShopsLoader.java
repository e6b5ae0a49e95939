/*
 * Fetches the shops for activity.page on a worker thread and hands the resulting list to
 * VipShopsResultUpdater on the UI thread.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import java.util.ArrayList;

class VipShopsLoader implements Runnable {
    final VIPShopsActivity activity;

    VipShopsLoader(VIPShopsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ArrayList list = activity.fetchShops(activity.page);
        activity.handler.post(new VipShopsResultUpdater(this, list));
    }
}
