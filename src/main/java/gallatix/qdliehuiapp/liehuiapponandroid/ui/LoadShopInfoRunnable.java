/*
 * Runs loadShopInfo on the current thread, then posts ShowShopInfoRunnable to the activity's
 * handler, so the display step sees the loaded data.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class LoadShopInfoRunnable implements Runnable
{
    final OrderInfoActivity activity;

    LoadShopInfoRunnable(OrderInfoActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.loadShopInfo();
        // Shop info is loaded before the display step is posted to the handler.
        activity.handler.post(new ShowShopInfoRunnable(this));
    }
}
