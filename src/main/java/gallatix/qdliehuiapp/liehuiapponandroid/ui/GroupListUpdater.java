/*
 * Appends one batch of search results from ShopSearchTask to the activity's items. It creates a
 * GoodsListAdapter on the first non-empty batch and only refreshes it afterwards. An empty or null
 * batch shows a no-data toast instead.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.GoodsListAdapter;

class GroupListUpdater
  implements Runnable
{
  final ShopSearchTask task;
  private final ArrayList items;

  GroupListUpdater(ShopSearchTask task, ArrayList items)
  {
    this.task = task;
    this.items = items;
  }

  @Override
  public void run()
  {
    if ((this.items != null) && (this.items.size() > 0))
    {
      this.task.activity.items.addAll(this.items);
      if (this.task.activity.adapter == null)
      {
        this.task.activity.adapter = new GoodsListAdapter(this.task.activity, R.layout.items_group_item, this.task.activity.items);
        this.task.activity.listView.setAdapter(this.task.activity.adapter);
      }
      else
      {
        this.task.activity.adapter.notifyDataSetChanged();
      }
    }
    else
    {
      Toast.makeText(this.task.activity, "未获取到数据", Toast.LENGTH_SHORT).show();
    }
    // stopRefreshing runs on both paths, so refreshing ends whether or not data arrived.
    this.task.activity.stopRefreshing(this.task.activity.listView);
  }
}
