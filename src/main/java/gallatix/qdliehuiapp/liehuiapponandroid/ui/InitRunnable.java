package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class InitRunnable implements Runnable
{
    final MyActivity activity;

    InitRunnable(MyActivity myactivity)
    {
        activity = myactivity;
    }

    /**
     * Runs loadPayOrderStatus on whatever thread runs this; nothing is posted back.
     */
    public void run()
    {
        activity.loadPayOrderStatus();
    }
}
