package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class HideProgressRunnable2 implements Runnable
{
    final MyActivity activity;

    HideProgressRunnable2(MyActivity myactivity)
    {
        super();
        activity = myactivity;
    }

    public void run()
    {
        // 8 is View.GONE, so the view also stops taking layout space.
        activity.msgNumView2.setVisibility(8);
    }
}
