/*
 * Calls loadShopInfo on ShopDetails, then posts a ShopDetailsUiUpdater through uiHandler to copy
 * the loaded fields into the views.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class ShopDetailsRefreshTask
  implements Runnable
{
  final ShopDetails outer;

  ShopDetailsRefreshTask(ShopDetails details)
  {
    this.outer = details;
  }

  @Override
  public void run()
  {
    this.outer.loadShopInfo();
    ShopDetails.uiHandler.post(new ShopDetailsUiUpdater(this));
  }
}
