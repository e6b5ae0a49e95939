package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.DialogInterface;

class FavoriteCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final MyShouCangActivity activity;

    public void onClick(DialogInterface dialogInterface, int i)
    {
        // Leaves selection mode without deleting; invalidating redraws rows without selection
        // state.
        activity.adapter.selectionMode = false;
        activity.adapter.notifyDataSetInvalidated();
        dialogInterface.dismiss();
    }

    FavoriteCancelListener(MyShouCangActivity myshoucangactivity)
    {
        super();
        activity = myshoucangactivity;
    }
}
