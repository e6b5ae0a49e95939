/*
 * Runs ShopDetails.loadProducts off the UI thread, then hands the result to ProductListUiUpdater
 * through ShopDetails.uiHandler so the list is changed on the UI thread.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import java.util.ArrayList;

class ProductListLoader
  implements Runnable
{
  final ShopDetails outer;

  ProductListLoader(ShopDetails details)
  {
    this.outer = details;
  }

  @Override
  public void run()
  {
    // Products load on this thread; the list is then handed to the UI handler.
    ArrayList products = this.outer.loadProducts();
    ShopDetails.uiHandler.post(new ProductListUiUpdater(this, products));
  }
}
