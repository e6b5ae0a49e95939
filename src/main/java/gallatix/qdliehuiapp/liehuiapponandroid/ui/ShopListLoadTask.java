/*
 * Fetches the shop page for the activity's current pageIndex on the calling thread, then posts
 * ShopListResultTask to the handler with the resulting list, which may be null.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import java.util.ArrayList;

 class ShopListLoadTask implements Runnable {
    final ShopsActivity activity;

     ShopListLoadTask(ShopsActivity activity) {
        this.activity = activity;
     }

    @Override
    public void run() {
        ArrayList t = activity.loadShops(activity.pageIndex);
          activity.handler.post(new ShopListResultTask(this, t));
      }
 }
