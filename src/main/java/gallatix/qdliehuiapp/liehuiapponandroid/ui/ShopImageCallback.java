/*
 * Puts the drawable from the image loader on the ImageView it was loaded for; unlike the
 * ShopDetails callback, it fills no second view.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import gallatix.qdliehuiapp.liehuiapponandroid.image.DrawableLoadCallback;

class ShopImageCallback
  implements DrawableLoadCallback
{
  final ShopUiUpdater updater;

  ShopImageCallback(ShopUiUpdater updater)
  {
    this.updater = updater;
  }

  @Override
  public void onImageLoaded(Drawable drawable, ImageView imageView, String source)
  {
    imageView.setImageDrawable(drawable);
  }
}
