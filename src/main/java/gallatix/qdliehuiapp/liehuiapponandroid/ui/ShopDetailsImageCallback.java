/*
 * Sets a loaded shop image on the view it was requested for and on headImage2 as well, so one load
 * fills two views of ShopDetails.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import gallatix.qdliehuiapp.liehuiapponandroid.image.DrawableLoadCallback;

class ShopDetailsImageCallback
  implements DrawableLoadCallback
{
  final ShopDetailsUiUpdater updater;

  ShopDetailsImageCallback(ShopDetailsUiUpdater updater)
  {
    this.updater = updater;
  }

  @Override
  public void onImageLoaded(Drawable drawable, ImageView imageView, String source)
  {
    imageView.setImageDrawable(drawable);
    this.updater.outer.outer.headImage2.setImageDrawable(drawable);
  }
}
