/*
 * Calls loadShopInfo on ShopActivity, then posts a ShopUiUpdater through its handler to show the
 * loaded fields.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class ShopRefreshTask
  implements Runnable
{
  final ShopActivity outer;

  ShopRefreshTask(ShopActivity activity)
  {
    this.outer = activity;
  }

  @Override
  public void run()
  {
    this.outer.loadShopInfo();
    this.outer.handler.post(new ShopUiUpdater(this));
  }
}
