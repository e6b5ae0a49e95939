package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import gallatix.qdliehuiapp.liehuiapponandroid.image.DrawableLoadCallback;

class ShopDetailsImageCallback
  implements DrawableLoadCallback
{
  final ShopDetailsUiUpdater outer;

  ShopDetailsImageCallback(ShopDetailsUiUpdater paramShopDetailsUiUpdater)
  {
    this.outer = paramShopDetailsUiUpdater;
  }

  @Override
  public void onImageLoaded(Drawable paramDrawable, ImageView paramImageView, String paramString)
  {
    paramImageView.setImageDrawable(paramDrawable);
    // The same drawable also fills headImage2, so both header images always match.
    this.outer.outer.outer.headImage2.setImageDrawable(paramDrawable);
  }
}
