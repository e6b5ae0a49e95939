/*
 * Appends a fetched page of shops on the UI thread. The first non-empty page creates the adapter
 * and binds it to the list view, and later pages only notify it. A null or empty page shows a
 * no-data toast.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.ScoreListAdapter;

class VipShopsResultUpdater implements Runnable {
    final VipShopsLoader loader;
    private final ArrayList list;

    VipShopsResultUpdater(VipShopsLoader loader, ArrayList list) {
        this.loader = loader;
        this.list = list;
    }

    @Override
    public void run() {
        if (list != null && list.size() > 0) {
            // Pages are appended, so shops grows across loads, and the adapter built on this same
            // list sees every later page.
            loader.activity.shops.addAll(list);
            if (loader.activity.adapter == null) {
                loader.activity.adapter = new ScoreListAdapter(loader.activity, R.layout.vipshop_item,
                        loader.activity.shops);
                loader.activity.listView.setAdapter(loader.activity.adapter);
            } else {
                loader.activity.adapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(loader.activity, "未获取到数据", Toast.LENGTH_SHORT).show();
        }
        // resetListView runs in every case, including empty or null results.
        loader.activity.resetListView(loader.activity.listView);
    }
}
