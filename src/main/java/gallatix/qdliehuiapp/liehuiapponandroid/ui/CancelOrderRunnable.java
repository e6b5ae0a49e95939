package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class CancelOrderRunnable implements Runnable
{
    final OrderInfoActivity activity;

    CancelOrderRunnable(OrderInfoActivity orderinfoactivity)
    {
        activity = orderinfoactivity;
    }

    public void run()
    {
        activity.updateOrderStatus();
        // The result is posted after updateOrderStatus returns, whatever its outcome.
        activity.handler.post(new CancelOrderResultRunnable(this));
    }
}
