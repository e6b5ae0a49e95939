/*
 * Makes MyActivity's order badge visible. It touches a view, so it has to run on the UI thread.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.view.View;

class ShowOrderBadgeRunnable implements Runnable
{
    final MyActivity activity;

    ShowOrderBadgeRunnable(MyActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.orderBadgeView.setVisibility(View.VISIBLE);
    }
}
