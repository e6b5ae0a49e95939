/*
 * Runs loadTodayProducts on the thread that starts it, then passes the list to
 * MainPageTodayResultTask for the handler's thread.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import java.util.ArrayList;

class MainPageTodayLoadTask implements Runnable {

	final MainPageActivity activity;

	MainPageTodayLoadTask(MainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Always requests page 0 of today's products; the list is posted to handler for display.
		final ArrayList list = activity.loadTodayProducts(0);
		activity.handler.post(new MainPageTodayResultTask(this, list));
	}
}
