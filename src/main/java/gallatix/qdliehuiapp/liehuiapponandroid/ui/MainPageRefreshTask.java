/*
 * Background part of a banner refresh: loads banners, then posts MainPageRefreshDoneTask to the
 * activity's handler to update the views.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class MainPageRefreshTask implements Runnable {

	final MainPageActivity activity;

	MainPageRefreshTask(MainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadBanners();

		activity.handler.post(new MainPageRefreshDoneTask(this));

	}
}
