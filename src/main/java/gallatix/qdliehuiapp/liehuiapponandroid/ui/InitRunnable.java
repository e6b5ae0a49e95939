package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class InitRunnable implements Runnable
{
    final MyActivity activity;

    InitRunnable(MyActivity activity)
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
