/*
 * When the product image has loaded, puts the drawable into the target view. Only then does it
 * make the activity's imgv clickable, with the activity handling the click.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import gallatix.qdliehuiapp.liehuiapponandroid.image.DrawableLoadCallback;

class ItemDetailImageClickListener implements DrawableLoadCallback {
    final ItemDetailActivity activity;

    ItemDetailImageClickListener(ItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageLoaded(Drawable drawable, ImageView v, String imgUrl) {
        v.setImageDrawable(drawable);
        activity.imgv.setOnClickListener(activity);
    }
}
