/*
 * Image-load callback that only places the finished drawable into the given ImageView; unlike
 * ItemDetailImageClickListener, it attaches no click handler.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import gallatix.qdliehuiapp.liehuiapponandroid.image.DrawableLoadCallback;

class ItemDetailImageLoadListener implements DrawableLoadCallback {
    final ItemDetailActivity activity;

    ItemDetailImageLoadListener(ItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Drawable drawable, ImageView imageView, String url) {
        imageView.setImageDrawable(drawable);
    }
}
