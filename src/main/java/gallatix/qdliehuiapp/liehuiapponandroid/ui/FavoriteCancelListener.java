/*
 * Handles the cancel button of the favorites delete dialog. It turns off selection mode, clears
 * the selection, redraws the list and dismisses the dialog.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.DialogInterface;

import gallatix.qdliehuiapp.liehuiapponandroid.model.ShopItem;

class FavoriteCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    final MyShouCangActivity activity;

    public void onClick(DialogInterface dialogInterface, int i)
    {
        // Leaves selection mode without deleting and clears the selection; invalidating redraws
        // rows without selection state.
        activity.adapter.selectionMode = false;
        activity.adapter.selectedItems.clear();
        // Every entry of items is cast to ShopItem. Each per-item selected flag is reset as well
        // as the adapter's list, so the two stay in step.
        for(Object item : activity.items)
            ((ShopItem)item).selected = false;
        activity.adapter.notifyDataSetInvalidated();
        dialogInterface.dismiss();
    }

    FavoriteCancelListener(MyShouCangActivity activity)
    {
        this.activity = activity;
    }
}
