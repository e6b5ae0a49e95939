/*
 * Opens ShopDetails for a tapped search result and passes the row's userId as the uid extra. The
 * row item is cast to GoodsItem, so the list must hold GoodsItem objects.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import gallatix.qdliehuiapp.liehuiapponandroid.model.GoodsItem;

class SearchShopsItemClickListener
  implements AdapterView.OnItemClickListener
{
  final SearchShopsActivity activity;

  SearchShopsItemClickListener(SearchShopsActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    Intent intent = new Intent(this.activity, ShopDetails.class);
    intent.putExtra("uid", ((GoodsItem)parent.getItemAtPosition(position)).userId);
    this.activity.startActivity(intent);
  }
}
