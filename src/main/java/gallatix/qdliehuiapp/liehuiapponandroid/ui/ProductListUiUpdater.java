/*
 * Runs on the UI thread after ProductListLoader. It dismisses the progress dialog and refills
 * ShopDetails.products with the loaded items. The first run creates a ProductAdapter over that
 * same products list and attaches it to itemList. Later runs only notify the adapter, because it
 * already holds the list object that was just cleared and refilled.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.ProductAdapter;

/**
 * Replaces the products list with the loaded items. items must be non-null, since addAll is called
 * on it without a check.
 */
class ProductListUiUpdater
  implements Runnable
{
  final ProductListLoader outer;
  private final ArrayList items;

  ProductListUiUpdater(ProductListLoader loader, ArrayList items)
  {
    this.outer = loader;
    this.items = items;
  }

  @Override
  public void run()
  {
    if (this.outer.outer.progressDialog != null)
      this.outer.outer.progressDialog.dismiss();
    // Old rows are cleared and the adapter notified before the new items are added.
    if (this.outer.outer.products.size() > 0)
    {
      // When the list is already empty this block is skipped, so a first load makes no extra
      // notify call.
      this.outer.outer.products.clear();
      if (this.outer.outer.productAdapter != null)
        this.outer.outer.productAdapter.notifyDataSetChanged();
    }
    // Items are added into the existing list object rather than replacing it, so an adapter built
    // on that object sees them.
    this.outer.outer.products.addAll(this.items);
    if (this.outer.outer.productAdapter == null)
    {
      // The adapter is created only once, and cartListener is attached to it only at that moment.
      this.outer.outer.productAdapter = new ProductAdapter(this.outer.outer, R.layout.shops_item, this.outer.outer.products, this.outer.outer.shopId);
      this.outer.outer.productAdapter.setCountListener(this.outer.outer.cartListener);
      this.outer.outer.itemList.setAdapter(this.outer.outer.productAdapter);
    }
    else
    {
      this.outer.outer.productAdapter.notifyDataSetChanged();
    }
    if ((this.outer.outer.productAdapter != null) && (this.outer.outer.products != null) && (this.outer.outer.itemList != null))
    {
      // clickCount is copied from cartCount, the current cart count. The adapter is then
      // invalidated so every row rebinds.
      this.outer.outer.productAdapter.clickCount = this.outer.outer.cartCount;
      // notifyDataSetInvalidated, unlike the notifyDataSetChanged above, makes the list drop and
      // rebuild its rows, so each row reads the new clickCount.
      this.outer.outer.productAdapter.notifyDataSetInvalidated();
      this.outer.outer.itemList.invalidate();
    }
  }
}
