/*
 * Main-thread end of a banner refresh: redraws the banners and their indicator dots, then ends the
 * refresh view's refreshing state.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class MainPageRefreshDoneTask implements Runnable {

	final MainPageRefreshTask task;

	MainPageRefreshDoneTask(MainPageRefreshTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.showBanners();
		task.activity.showBannerPoints();
		task.activity.refreshView.onRefreshComplete();
	}
}
