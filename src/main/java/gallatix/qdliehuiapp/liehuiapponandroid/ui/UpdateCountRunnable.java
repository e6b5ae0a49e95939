package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.view.View;

class UpdateCountRunnable implements Runnable
{
    final LoadCountRunnable parent;

    UpdateCountRunnable(LoadCountRunnable parent)
    {
        this.parent = parent;
    }

    public void run()
    {
        // The badge shows only for positive counts; zero or negative hides it with GONE,
        // freeing its space.
        if(parent.activity.newRemindCount > 0)
        {
            parent.activity.msgNumView.setText(String.valueOf(parent.activity.newRemindCount));
            parent.activity.msgNumView.setVisibility(View.VISIBLE);
        } else
        {
            parent.activity.msgNumView.setVisibility(View.GONE);
        }
    }
}
