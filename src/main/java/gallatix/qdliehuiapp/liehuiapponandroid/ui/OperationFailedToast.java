/*
 * Shows a short operation-failed toast on the address screen, using the held activity as the
 * toast's context.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

class OperationFailedToast implements Runnable
{
    final AddAddrActivity activity;

    OperationFailedToast(AddAddrActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        Toast.makeText(activity, "操作失败!", Toast.LENGTH_SHORT).show();
    }
}
