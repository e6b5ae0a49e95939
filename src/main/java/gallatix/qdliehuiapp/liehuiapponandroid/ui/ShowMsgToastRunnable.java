/*
 * Shows the activity's msgState as a toast, then resets msgState to an empty string.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

class ShowMsgToastRunnable implements Runnable
{
    final MsgActivity activity;

    ShowMsgToastRunnable(MsgActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        Toast.makeText(activity, activity.msgState, Toast.LENGTH_SHORT).show();
        activity.msgState = "";
    }
}
