/*
 * Confirms deletion. It starts the activity's refreshRunnable on a new thread, turns off selection
 * mode, redraws the list and dismisses the dialog.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.DialogInterface;

class FavoriteDeleteConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    final MyShouCangActivity activity;

    public void onClick(DialogInterface dialogInterface, int i)
    {
        (new Thread(activity.refreshRunnable)).start();
        activity.adapter.selectionMode = false;
        activity.adapter.notifyDataSetInvalidated();
        dialogInterface.dismiss();
    }

    FavoriteDeleteConfirmListener(MyShouCangActivity activity)
    {
        this.activity = activity;
    }
}
