/*
 * Sets the activity's backPressed flag back to false whenever it is run.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class ResetFlagRunnable
    implements Runnable
{

    final MyActivity activity;

    public void run()
    {
        activity.backPressed = false;
    }

    ResetFlagRunnable(MyActivity activity)
    {
        this.activity = activity;
    }
}
