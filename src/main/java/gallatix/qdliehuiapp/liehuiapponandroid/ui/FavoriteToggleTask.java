/*
 * Calls addCollection on the running thread and then posts FavoriteUiUpdater to the static
 * ShopDetails.uiHandler.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class FavoriteToggleTask
  implements Runnable
{
  final ShopDetails activity;

  FavoriteToggleTask(ShopDetails activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    // collectMsg is set here before FavoriteUiUpdater, posted next, reads it.
    this.activity.addCollection();
    ShopDetails.uiHandler.post(new FavoriteUiUpdater(this));
  }
}
