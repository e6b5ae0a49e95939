/*
 * Wraps MyActivity.loadPayOrderStatus as a Runnable so it can be started on a thread; it keeps the
 * activity in order to call back into it.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class PayOrderStatusRunnable implements Runnable
{
    final MyActivity activity;

    PayOrderStatusRunnable(MyActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Runs loadPayOrderStatus on whatever thread runs this; nothing is posted back.
     */
    public void run()
    {
        activity.loadPayOrderStatus();
    }
}
