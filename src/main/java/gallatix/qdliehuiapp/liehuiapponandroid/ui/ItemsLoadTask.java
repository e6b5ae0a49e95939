/*
 * Background half of the item load: it fetches the activity's current page, then posts the result
 * to the activity's handler for ItemsLoadResultTask to apply.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import java.util.ArrayList;

class ItemsLoadTask implements Runnable {

	final MainItemsActivity activity;

	ItemsLoadTask(MainItemsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final ArrayList list = activity.loadItems(activity.page);
		activity.handler.post(new ItemsLoadResultTask(this, list));

	}
}
