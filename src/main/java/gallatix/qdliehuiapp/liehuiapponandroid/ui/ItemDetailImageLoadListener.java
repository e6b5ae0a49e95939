package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import gallatix.qdliehuiapp.liehuiapponandroid.image.ImageLoadCallback2;

class ItemDetailImageLoadListener implements ImageLoadCallback2 {
    final ItemDetailActivity activity;

    ItemDetailImageLoadListener(ItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Drawable drawable, ImageView imageView, String url) {
        imageView.setImageDrawable(drawable);
    }
}
