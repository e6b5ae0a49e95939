/*
 * Fetches the user's comments through the activity, then posts ShowCommentsRunnable with that list
 * to the activity's handler for display.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import java.util.ArrayList;

class LoadCommentsRunnable implements Runnable
{
    final MyPinglunsActivity activity;

    LoadCommentsRunnable(MyPinglunsActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        ArrayList comments = activity.getUserComments();
        activity.handler.post(new ShowCommentsRunnable(this, comments));
    }
}
