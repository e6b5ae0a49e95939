/*
 * Applies a fresh product list to itemList2 on the handler's thread. The first non-empty result
 * creates the GoodsListAdapter and wires up the list view. Later results replace the contents, and
 * a pending pull-to-refresh is completed at the end.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.GoodsListAdapter;

class MainPageFreshResultTask implements Runnable {
	
	final MainPageFreshLoadTask task;
	private final ArrayList list2;

	MainPageFreshResultTask(MainPageFreshLoadTask task, ArrayList list2) {
		this.task = task;
		this.list2 = list2;
	}

	@Override
	public void run() {

		// list2 must not be null, since addAll throws on null.
		task.activity.itemList2.addAll(list2);

		// The size is tested after the add, so an empty result that arrives after earlier rows
		// still takes the else branch and leaves itemList2 empty; an empty first result creates no
		// adapter.
		if (task.activity.itemList2.size() > 0) {

			if (task.activity.itemAdapter == null) {
				task.activity.itemAdapter = new GoodsListAdapter(
						task.activity, R.layout.items_group_item,
						task.activity.itemList2);
				task.activity.itemList.setAdapter(task.activity.itemAdapter);
				task.activity.itemList
						.setOnItemClickListener(task.activity.itemClickListener);
			} else {
				// Once an adapter exists, itemList2 is replaced by this result rather than
				// appended to.
				task.activity.itemList2.clear();
				task.activity.itemAdapter.notifyDataSetChanged();
				task.activity.itemList2.addAll(list2);
				task.activity.itemAdapter.notifyDataSetChanged();
			}

		} 

		// The refresh is completed only when a reload set loading; the flag is then cleared.
		if (task.activity.loading) {
			task.activity.refreshView.onRefreshComplete();
			task.activity.loading = false;
		}
	}

	
}
