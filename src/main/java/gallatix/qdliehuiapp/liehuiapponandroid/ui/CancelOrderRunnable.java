/*
 * Calls updateOrderStatus, then posts CancelOrderResultRunnable through the activity's handler so
 * the result is reported and the screen closed.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class CancelOrderRunnable implements Runnable
{
    final OrderInfoActivity activity;

    CancelOrderRunnable(OrderInfoActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.updateOrderStatus();
        activity.handler.post(new CancelOrderResultRunnable(this));
    }
}
