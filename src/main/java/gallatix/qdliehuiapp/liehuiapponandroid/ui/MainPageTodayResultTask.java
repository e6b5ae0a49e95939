/*
 * Applies today's product list to productList on the handler's thread. The first non-empty result
 * builds the FoundAdapter and binds productGrid to it, along with the shared itemClickListener.
 * Later results replace the contents, and a pending refresh is finished at the end.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.adapter.FoundAdapter;

class MainPageTodayResultTask implements Runnable {
    final  MainPageTodayLoadTask task;
	private final ArrayList list;

	MainPageTodayResultTask(MainPageTodayLoadTask task, ArrayList list) {
		this.task = task;
		this.list = list;
	}

	@Override
	public void run() {
		// list must not be null, since addAll throws on null.
		task.activity.productList.addAll(list);

		// An empty result that arrives after earlier rows still takes the else branch and leaves
		// productList empty; an empty first result creates no adapter.
		if (task.activity.productList.size() > 0) {

			if (task.activity.productAdapter == null) {
				task.activity.productAdapter = new FoundAdapter(
						task.activity, task.activity.productList, -2);
				task.activity.productGrid
						.setAdapter(task.activity.productAdapter);
				task.activity.productGrid
						.setOnItemClickListener(task.activity.itemClickListener);
			} else {
				// Once an adapter exists, productList is replaced by this result rather than
				// appended to.
				task.activity.productList.clear();
				task.activity.productAdapter.notifyDataSetChanged();
				task.activity.productList.addAll(list);
				task.activity.productAdapter.notifyDataSetChanged();
			}

		}

		// The refresh is completed only when a reload set loading; the flag is then cleared.
		if (task.activity.loading) {
			task.activity.refreshView.onRefreshComplete();
			task.activity.loading = false;
		}
	}
}
