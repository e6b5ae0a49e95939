/*
 * Runs after the cancel request. It dismisses any progress dialog and shows the server's result
 * message as a toast unless that message is "1". It closes the activity in every case.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

class CancelOrderResultRunnable implements Runnable
{
    final CancelOrderRunnable parent;

    public void run()
    {
        if(parent.activity.progressDialog != null)
            parent.activity.progressDialog.dismiss();
        if(!"1".equals(parent.activity.resultMsg))
            Toast.makeText(parent.activity, parent.activity.resultMsg, Toast.LENGTH_SHORT).show();
        parent.activity.finish();
    }

    CancelOrderResultRunnable(CancelOrderRunnable parent)
    {
        this.parent = parent;
    }
}
