/*
 * Runnable that clears MainPageActivity's backPressed flag when it runs.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class MainPageFlagResetTask implements Runnable {

	final MainPageActivity activity;

	MainPageFlagResetTask(MainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.backPressed = false;
	}
}
