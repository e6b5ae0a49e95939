/*
 * Image-load callback for ShowShopInfoRunnable that puts each loaded drawable into the ImageView
 * delivered with it; the source string is ignored, so each view shows whatever drawable arrives
 * for it.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import gallatix.qdliehuiapp.liehuiapponandroid.image.DrawableLoadCallback;

class ImageListCallback implements DrawableLoadCallback {
    final ShowShopInfoRunnable owner;

    ImageListCallback(ShowShopInfoRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onImageLoaded(Drawable drawable, ImageView imageView, String source) {
        imageView.setImageDrawable(drawable);
    }
}
