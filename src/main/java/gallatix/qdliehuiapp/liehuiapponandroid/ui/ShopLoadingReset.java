/*
 * Sets ShopActivity's exitPending flag back to false and does nothing else.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class ShopLoadingReset
  implements Runnable
{
  final ShopActivity activity;

  ShopLoadingReset(ShopActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    this.activity.exitPending = false;
  }
}
