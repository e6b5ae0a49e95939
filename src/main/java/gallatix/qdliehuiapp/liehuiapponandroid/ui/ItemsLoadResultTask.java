/*
 * Main-thread half of the item load: it appends a fetched page to the activity's products list and
 * shows it, or shows a toast when the page came back null or empty.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.GoodsListAdapter;

class ItemsLoadResultTask implements Runnable {

	final ItemsLoadTask task;
	private final ArrayList list;

	ItemsLoadResultTask(ItemsLoadTask task, ArrayList list) {
		this.task = task;
		this.list = list;
	}

	@Override
	public void run() {
		if (list != null && list.size() > 0) {

			task.activity.products.addAll(list);

			// The adapter is built on the first non-empty page and wraps the same products list,
			// so later pages only need a change notification.
			if (task.activity.adapter == null) {
				task.activity.adapter = new GoodsListAdapter(task.activity,
						R.layout.items_group_item, task.activity.products);
				task.activity.listView.setAdapter(task.activity.adapter);
			} else {
				task.activity.adapter.notifyDataSetChanged();
			}
		} else {
			Toast.makeText(task.activity, "未获取到数据", Toast.LENGTH_SHORT)
					.show();
		}

		// stopLoad runs in both branches, so loading always ends.
		task.activity.stopLoad(task.activity.listView);
	}

}
