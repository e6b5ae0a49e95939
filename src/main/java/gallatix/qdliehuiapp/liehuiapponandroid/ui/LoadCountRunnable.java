/*
 * Loads the new-reminder count into the activity, then posts UpdateCountRunnable through the
 * handler to refresh the badge.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class LoadCountRunnable implements Runnable
{
    final MyActivity activity;

    LoadCountRunnable(MyActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.loadNewRemindCount();
        activity.handler.post(new UpdateCountRunnable(this));
    }
}
