package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import gallatix.qdliehuiapp.liehuiapponandroid.model.CategoryItem;

class CategoryClickListener
  implements AdapterView.OnItemClickListener
{
  final ShopDetails outer;

  CategoryClickListener(ShopDetails paramShopDetails)
  {
    this.outer = paramShopDetails;
  }

  @Override
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Marks the tapped category as selected and records its ids. It then shows a progress dialog
    // and reloads products on a new thread.
    CategoryItem localCategoryItem = (CategoryItem)paramAdapterView.getItemAtPosition(paramInt);
    this.outer.productAdapter.selectedPosition = paramInt;
    this.outer.productAdapter.notifyDataSetInvalidated();
    this.outer.cateId = ("" + localCategoryItem.getCateId());
    this.outer.companyId = localCategoryItem.companyId;
    this.outer.progressDialog = ProgressDialog.show(this.outer, null, "加载中，请稍后...");
    // The ids are assigned before start(), so the new thread sees the new selection.
    new Thread(this.outer.productsTask).start();
  }
}
