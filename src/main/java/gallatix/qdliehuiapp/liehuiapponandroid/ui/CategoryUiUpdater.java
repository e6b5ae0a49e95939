/*
 * Applies a loaded category list to ShopDetails. It dismisses the loading dialog and empties the
 * old categories, then picks the first category if none is chosen. It starts productsTask and
 * fills the list, creating the CategoryAdapter on first use and refreshing it after that.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.CategoryAdapter;
import gallatix.qdliehuiapp.liehuiapponandroid.model.CategoryItem;

class CategoryUiUpdater
  implements Runnable
{
  final CategoryLoader outer;
  private final ArrayList items;

  CategoryUiUpdater(CategoryLoader loader, ArrayList items)
  {
    this.outer = loader;
    this.items = items;
  }

  @Override
  public void run()
  {
    if (this.outer.outer.progressDialog != null)
      this.outer.outer.progressDialog.dismiss();
    if (this.outer.outer.categories.size() > 0)
    {
      // Clearing first keeps a reload from doubling the list, and the adapter is told at once.
      this.outer.outer.categories.clear();
      if (this.outer.outer.categoryAdapter != null)
        this.outer.outer.categoryAdapter.notifyDataSetChanged();
    }
    // Select the first category when none is chosen yet
    if ((this.items.size() > 0) && ((this.outer.outer.cateId == null) || (this.outer.outer.cateId.length() < 1)))
    {
      this.outer.outer.cateId = ("" + ((CategoryItem)this.items.get(0)).getCateId());
      this.outer.outer.companyId = ((CategoryItem)this.items.get(0)).companyId;
    }
    // productsTask starts even when items is empty; cateId then keeps its earlier value.
    new Thread(this.outer.outer.productsTask).start();
    this.outer.outer.categories.addAll(this.items);
    if (this.outer.outer.categoryAdapter == null)
    {
      this.outer.outer.categoryAdapter = new CategoryAdapter(this.outer.outer, R.layout.cate_item, this.outer.outer.categories);
      // Only a new adapter gets position 0, matching the first-category choice above.
      this.outer.outer.categoryAdapter.selectedPosition = 0;
      this.outer.outer.typeList.setAdapter(this.outer.outer.categoryAdapter);
      return;
    }
    this.outer.outer.categoryAdapter.notifyDataSetChanged();
  }
}
