/*
 * Loads page 0 of the home lists through loadItems, then posts OpenMainRunnable to the static
 * LoadingActivity.handler.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class HomeItemsLoadRunnable implements Runnable {
	final LoadingActivity activity;

	HomeItemsLoadRunnable(LoadingActivity loadingActivity) {
		activity = loadingActivity;
	}

	@Override
	public void run() {

		activity.loadItems(0);
		LoadingActivity.handler.post(new OpenMainRunnable(this));
	}

}
