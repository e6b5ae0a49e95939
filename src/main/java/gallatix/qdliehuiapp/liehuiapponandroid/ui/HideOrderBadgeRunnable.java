/*
 * Sets orderBadgeView to GONE; since it touches a view, it must run on the UI thread.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.view.View;

class HideOrderBadgeRunnable implements Runnable
{
    final MyActivity activity;

    HideOrderBadgeRunnable(MyActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.orderBadgeView.setVisibility(View.GONE);
    }
}
