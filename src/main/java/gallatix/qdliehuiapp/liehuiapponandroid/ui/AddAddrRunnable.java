/*
 * Runnable whose run hands control to the activity's submitAddress on whichever thread executes
 * it.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class AddAddrRunnable implements Runnable {
	final AddAddrActivity activity;

	AddAddrRunnable(final AddAddrActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.submitAddress();
	}
}
