/*
 * Calls ShopDetails.loadCategories, then posts the result through uiHandler in a
 * CategoryUiUpdater, which applies it to the screen.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import java.util.ArrayList;

class CategoryLoader
  implements Runnable
{
  final ShopDetails outer;

  CategoryLoader(ShopDetails details)
  {
    this.outer = details;
  }

  @Override
  public void run()
  {
    ArrayList categories = this.outer.loadCategories();
    ShopDetails.uiHandler.post(new CategoryUiUpdater(this, categories));
  }
}
