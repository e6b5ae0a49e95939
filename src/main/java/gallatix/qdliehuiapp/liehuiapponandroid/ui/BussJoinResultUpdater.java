/*
 * On the UI thread, dismisses the progress dialog and reports the join submission. A resultCode of
 * 1 closes the screen with a success toast, and any other value shows a failure toast.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

class BussJoinResultUpdater implements Runnable {
    final BussJoinLoader loader;

    BussJoinResultUpdater(BussJoinLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.activity.progressDialog.dismiss();
        if (loader.activity.resultCode == 1) {
            loader.activity.finish();
            Toast.makeText(loader.activity, "提交成功", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(loader.activity, "提交失败，可能是网络问题", Toast.LENGTH_LONG).show();
        }
    }
}
