/*
 * Loads user info through the activity, then posts BindDetailRunnable to its handler to bind
 * session fields to views.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class LoadDetailRunnable implements Runnable
{
    final MyActivity activity;

    LoadDetailRunnable(MyActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.loadUserInfo();
        activity.handler.post(new BindDetailRunnable(this));
    }
}
