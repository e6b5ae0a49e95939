/*
 * Calls ShopDetails.loadComments, then posts the result through uiHandler in a CommentUiUpdater,
 * which shows it or reports that there is no data.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import java.util.ArrayList;

class CommentLoader
  implements Runnable
{
  final ShopDetails outer;

  CommentLoader(ShopDetails details)
  {
    this.outer = details;
  }

  @Override
  public void run()
  {
    ArrayList comments = this.outer.loadComments();
    ShopDetails.uiHandler.post(new CommentUiUpdater(this, comments));
  }
}
