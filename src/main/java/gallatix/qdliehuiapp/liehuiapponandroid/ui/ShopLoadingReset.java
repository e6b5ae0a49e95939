package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class ShopLoadingReset
  implements Runnable
{
  final ShopActivity outer;

  ShopLoadingReset(ShopActivity activity)
  {
    this.outer = activity;
  }

  @Override
  public void run()
  {
    // Only resets exitPending. When this runs depends on whoever posts it.
    this.outer.exitPending = false;
  }
}
