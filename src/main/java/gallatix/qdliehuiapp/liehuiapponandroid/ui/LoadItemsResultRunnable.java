package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.ShopListAdapter2;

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
        if (currentItems == null ||
                currentItems.size() <= 0) {
            Toast.makeText(loadRunnable.activity, "未获取到数据", Toast.LENGTH_SHORT).show();
        } else {
            loadRunnable.activity.items.addAll(currentItems);
            if (loadRunnable.activity.adapter == null) {
                loadRunnable.activity.adapter = new ShopListAdapter2(loadRunnable.activity,
                        R.layout.items_item, loadRunnable.activity.items);
                loadRunnable.activity.listView.setAdapter(loadRunnable.activity.adapter);
            } else {
                loadRunnable.activity.adapter.notifyDataSetChanged();
            }
        }
        loadRunnable.activity.finishRefresh(loadRunnable.activity.listView);
    }
}
