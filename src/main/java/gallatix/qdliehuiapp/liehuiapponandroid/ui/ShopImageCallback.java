package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import gallatix.qdliehuiapp.liehuiapponandroid.image.DrawableLoadCallback;

class ShopImageCallback
  implements DrawableLoadCallback
{
  final ShopUiUpdater outer;

  ShopImageCallback(ShopUiUpdater paramShopUiUpdater)
  {
    this.outer = paramShopUiUpdater;
  }

  @Override
  public void onImageLoaded(Drawable paramDrawable, ImageView paramImageView, String paramString)
  {
    // Puts the loaded drawable on the view passed back by the loader. The string argument is
    // ignored.
    paramImageView.setImageDrawable(paramDrawable);
  }
}
