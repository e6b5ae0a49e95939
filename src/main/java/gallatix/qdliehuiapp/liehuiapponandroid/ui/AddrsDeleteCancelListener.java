/*
 * Handles the cancel button of the address delete dialog by only dismissing the dialog, so the
 * list and any pending deletion stay untouched.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.DialogInterface;

class AddrsDeleteCancelListener implements DialogInterface.OnClickListener {
    final AddrsItemLongClickListener listener;

    AddrsDeleteCancelListener(AddrsItemLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
