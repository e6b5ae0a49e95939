package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import gallatix.qdliehuiapp.liehuiapponandroid.model.GoodsItem;

class SearchShopsItemClickListener
  implements AdapterView.OnItemClickListener
{
  final SearchShopsActivity outer;

  SearchShopsItemClickListener(SearchShopsActivity paramSearchShopsActivity)
  {
    this.outer = paramSearchShopsActivity;
  }

  @Override
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The tapped row must hold a GoodsItem, or the cast throws. Its uid goes to ShopDetails under
    // the "uid" extra.
    Intent localIntent = new Intent(this.outer, ShopDetails.class);
    localIntent.putExtra("uid", ((GoodsItem)paramAdapterView.getItemAtPosition(paramInt)).userId);
    this.outer.startActivity(localIntent);
  }
}
