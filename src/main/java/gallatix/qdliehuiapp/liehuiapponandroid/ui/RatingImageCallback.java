/*
 * Image-load callback for PingFenActivity that sets each loaded drawable on the ImageView
 * delivered with it and ignores the source string.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import gallatix.qdliehuiapp.liehuiapponandroid.image.DrawableLoadCallback;

class RatingImageCallback implements DrawableLoadCallback {
    final PingFenActivity activity;

    RatingImageCallback(PingFenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Drawable drawable, ImageView imageView, String source) {
        imageView.setImageDrawable(drawable);
    }
}
