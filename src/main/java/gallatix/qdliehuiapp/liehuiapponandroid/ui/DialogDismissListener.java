/*
 * Dialog button listener for OrderInfoActivity that closes the clicked dialog and takes no other
 * action, leaving the activity state unchanged.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final OrderInfoActivity activity;

    DialogDismissListener(OrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
