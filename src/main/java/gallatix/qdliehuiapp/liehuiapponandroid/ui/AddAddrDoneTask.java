/*
 * Runnable that shows a short success toast and then finishes the add-address activity it holds.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

class AddAddrDoneTask implements Runnable {

	final AddAddrActivity activity;

	AddAddrDoneTask(AddAddrActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.makeText(activity, "操作成功", Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
