/*
 * Runnable for the message screen that shows only a deletion-confirmation toast. The held activity
 * serves as the toast's context.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

class MsgDeleteSuccessToast implements Runnable
{
    final MsgActivity activity;

    MsgDeleteSuccessToast(MsgActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Shows a short toast confirming deletion.
     */
    public void run()
    {
        Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
    }
}
