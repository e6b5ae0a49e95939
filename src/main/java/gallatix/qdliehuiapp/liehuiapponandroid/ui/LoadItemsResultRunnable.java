/*
 * Applies one fetched page of goods to ItemsActivity. The items are appended to the activity's
 * list, which the GoodsListAdapter displays. The pull-to-refresh is ended whether or not any data
 * arrived.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.GoodsListAdapter;

class LoadItemsResultRunnable implements Runnable {
    final LoadItemsRunnable loadRunnable;
    private final ArrayList currentItems;

    LoadItemsResultRunnable(LoadItemsRunnable runnable, ArrayList
            items) {
        loadRunnable = runnable;
        currentItems = items;
    }

    @Override
    public void run() {
        // A null or empty page only shows a no-data toast and leaves the list unchanged.
        if (currentItems == null ||
                currentItems.size() <= 0) {
            Toast.makeText(loadRunnable.activity, "未获取到数据", Toast.LENGTH_SHORT).show();
        } else {
            loadRunnable.activity.list.addAll(currentItems);
            // The adapter is created on the first non-empty page and only refreshed after that,
            // because it wraps the same list that later pages extend.
            if (loadRunnable.activity.adapter2 == null) {
                loadRunnable.activity.adapter2 = new GoodsListAdapter(loadRunnable.activity,
                        R.layout.items_item, loadRunnable.activity.list);
                loadRunnable.activity.mlistView.setAdapter(loadRunnable.activity.adapter2);
            } else {
                loadRunnable.activity.adapter2.notifyDataSetChanged();
            }
        }
        // Called on every path, so the refresh indicator stops even when nothing arrived.
        loadRunnable.activity.finishRefresh(loadRunnable.activity.mlistView);
    }
}
