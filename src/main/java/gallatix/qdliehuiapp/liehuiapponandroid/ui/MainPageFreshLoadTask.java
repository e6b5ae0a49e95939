/*
 * Runs loadFreshProducts on whatever thread starts it, then passes the list to
 * MainPageFreshResultTask, which applies it on the handler's thread.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import java.util.ArrayList;

class MainPageFreshLoadTask implements Runnable {

	final MainPageActivity activity;

	MainPageFreshLoadTask(MainPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Always requests page 0; the result is posted to handler for display.
		final ArrayList list2 = activity.loadFreshProducts(0);
		activity.handler.post(new MainPageFreshResultTask(this, list2));
	}

}
