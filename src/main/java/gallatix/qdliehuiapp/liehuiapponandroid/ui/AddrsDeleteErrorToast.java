/*
 * Shows a short toast saying that part of the deletion failed; it is a Runnable so it can be
 * posted to run on the UI thread.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

class AddrsDeleteErrorToast implements Runnable {
    final AddrsActivity activity;

    AddrsDeleteErrorToast(AddrsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Toast.makeText(activity, "删除过程中遇到问题,部分内容删除失败", Toast.LENGTH_SHORT).show();
    }
}
