package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class ShowProgressRunnable implements Runnable
{
    final MyActivity activity;

    ShowProgressRunnable(MyActivity myactivity)
    {
        super();
        activity = myactivity;
    }

    public void run()
    {
        // 0 is View.VISIBLE; HideProgressRunnable2 reverses this with GONE.
        activity.msgNumView2.setVisibility(0);
    }
}
