package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class UpdateCountRunnable implements Runnable
{
    final LoadCountRunnable parent;

    UpdateCountRunnable(LoadCountRunnable parent)
    {
        this.parent = parent;
    }

    public void run()
    {
        // The badge shows only for positive counts; zero or negative hides it with GONE (8),
        // freeing its space.
        if(parent.activity.newRemindCount > 0)
        {
            parent.activity.msgNumView.setText((new StringBuilder()).append(parent.activity.newRemindCount).toString());
            parent.activity.msgNumView.setVisibility(0);
        } else
        {
            parent.activity.msgNumView.setVisibility(8);
        }
    }
}
