/*
 * Shows a short failure toast over the AddAddrActivity it was built with, each time it is run.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

class AddAddrFailRunnable implements Runnable {
    final AddAddrActivity activity;

    AddAddrFailRunnable(AddAddrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, "操作失败!", Toast.LENGTH_SHORT).show();
    }
}
