/*
 * Dialog button handler for LoadingActivity. It calls enterApp and then closes the dialog, so the
 * app continues when this button is chosen.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.DialogInterface;

class UpdateLaterListener implements DialogInterface.OnClickListener {
    final LoadingActivity activity;

    UpdateLaterListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.enterApp();
        dialog.dismiss();
    }
}
