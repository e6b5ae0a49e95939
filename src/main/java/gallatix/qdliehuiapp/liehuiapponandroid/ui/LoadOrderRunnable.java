/*
 * Loads the order fields into the activity, then posts ShowOrderRunnable through its handler to
 * display them.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class LoadOrderRunnable implements Runnable
{
    final OrderInfoActivity activity;

    LoadOrderRunnable(OrderInfoActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.loadOrderInfo();
        activity.handler.post(new ShowOrderRunnable(this));
    }
}
