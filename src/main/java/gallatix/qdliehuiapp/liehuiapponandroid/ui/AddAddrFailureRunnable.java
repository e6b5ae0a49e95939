/*
 * Shows a short "operation failed" toast over the add-address activity when run, and holds nothing
 * but that activity reference.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

class AddAddrFailureRunnable implements Runnable {
	final AddAddrActivity activity;

	AddAddrFailureRunnable(AddAddrActivity addAddrActivity) {
		activity = addAddrActivity;
	}

	@Override
	public void run() {
		Toast.makeText(activity, "操作失败!", Toast.LENGTH_SHORT).show();
	}

}
