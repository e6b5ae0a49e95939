/*
 * A dialog button handler that undoes message selection instead of deleting: it resets every
 * MsgItem's selected flag and the adapter's selection, then closes the dialog.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.DialogInterface;

import gallatix.qdliehuiapp.liehuiapponandroid.model.MsgItem;

class MsgDeleteCancelListener implements DialogInterface.OnClickListener
{
    final MsgActivity activity;

    MsgDeleteCancelListener(MsgActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Leaves selection mode, clears the selection and invalidates the adapter so rows redraw
     * without selection state, then closes the dialog.
     */
    public void onClick(DialogInterface dialog, int which)
    {
        activity.msgAdapter.selectable = false;
        activity.msgAdapter.selectedIds.clear();
        // Every item in msgList is cleared, not only those whose ids are in selectedIds.
        for(Object item : activity.msgList)
            ((MsgItem)item).selected = false;
        activity.msgAdapter.notifyDataSetInvalidated();
        dialog.dismiss();
    }
}
