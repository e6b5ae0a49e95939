/*
 * Shows loaded favorites. It reuses the adapter if one exists and otherwise creates a
 * SelectableShopAdapter. A null or empty result shows only a no-data toast and keeps the old rows.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.SelectableShopAdapter;

class ShowFavoritesRunnable implements Runnable
{
    final LoadFavoritesRunnable parent;
    private final ArrayList items;

    public void run()
    {
        if(items != null && items.size() > 0)
        {
            // The old list is cleared only when new data arrived, so a failed load keeps the
            // current rows. The notify between clear and addAll pushes the empty state to the
            // adapter first.
            parent.activity.items.clear();
            if(parent.activity.adapter != null)
                parent.activity.adapter.notifyDataSetChanged();
            parent.activity.items.addAll(items);
            if(parent.activity.adapter != null)
            {
                parent.activity.adapter.notifyDataSetChanged();
            } else
            {
                parent.activity.adapter = new SelectableShopAdapter(parent.activity, R.layout.shop_item, parent.activity.items);
                parent.activity.listView.setAdapter(parent.activity.adapter);
            }
            // The delete text gets the activity as its click handler only once data has been
            // shown.
            parent.activity.deleteText.setOnClickListener(parent.activity);
        } else
        {
            Toast.makeText(parent.activity, "未获取到数据", Toast.LENGTH_SHORT).show();
        }
    }

    ShowFavoritesRunnable(LoadFavoritesRunnable parent, ArrayList items)
    {
        this.parent = parent;
        this.items = items;
    }
}
