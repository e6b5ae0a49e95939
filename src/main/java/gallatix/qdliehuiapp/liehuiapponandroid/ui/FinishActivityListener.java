/*
 * Dialog button listener that finishes POrderActivity when clicked, leaving the order screen
 * whichever button index triggered it.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {
    final POrderActivity activity;

    FinishActivityListener(POrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
