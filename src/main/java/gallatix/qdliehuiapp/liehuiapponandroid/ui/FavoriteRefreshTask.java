package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class FavoriteRefreshTask
  implements Runnable
{
  final ShopDetails outer;

  FavoriteRefreshTask(ShopDetails activity)
  {
    this.outer = activity;
  }

  @Override
  public void run()
  {
    // collectMsg is set here before FavoriteUiUpdater, posted next, reads it.
    this.outer.addCollection();
    ShopDetails.uiHandler.post(new FavoriteUiUpdater(this));
  }
}
