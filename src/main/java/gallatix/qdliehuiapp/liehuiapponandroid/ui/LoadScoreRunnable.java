/*
 * Fetches the score log list from the activity and posts ShowScoreRunnable with it. That runnable
 * fills the list or shows a toast.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import java.util.ArrayList;

class LoadScoreRunnable implements Runnable
{
    final MyScoreActivity activity;

    LoadScoreRunnable(MyScoreActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        ArrayList scoreLogs = activity.getScoreLogs();
        activity.handler.post(new ShowScoreRunnable(this, scoreLogs));
    }
}
