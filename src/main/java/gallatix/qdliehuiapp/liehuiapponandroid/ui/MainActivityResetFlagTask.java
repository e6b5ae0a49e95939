/*
 * Runnable that clears MainActivity's exitPending flag when it runs.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class MainActivityResetFlagTask implements Runnable {

	final MainActivity activity;

	MainActivityResetFlagTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.exitPending = false;
	}
}
