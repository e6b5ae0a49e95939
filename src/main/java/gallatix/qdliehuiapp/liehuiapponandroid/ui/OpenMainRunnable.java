/*
 * Passes the two item collections loaded by the home-items task to MainActivity as extras, starts
 * it, then finishes the loading activity so Back does not return there.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.Intent;

class OpenMainRunnable implements Runnable {

	final HomeItemsLoadRunnable task;

	OpenMainRunnable(HomeItemsLoadRunnable task) {
		this.task = task;

	}

	public void run() {
		Intent intent = new Intent(task.activity, MainActivity.class);
		intent.putExtra("items2", task.activity.items2);
		intent.putExtra("items", task.activity.items);
		task.activity.startActivity(intent);
		task.activity.finish();
	}
}
