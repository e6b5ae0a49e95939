package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import gallatix.qdliehuiapp.liehuiapponandroid.image.ImageLoadCallback2;

class ChangeInfoImageCallback2 implements ImageLoadCallback2 {
    final ChangeInfoUserInfoUpdater updater;

    ChangeInfoImageCallback2(ChangeInfoUserInfoUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onImageLoaded(Drawable drawable, ImageView imageView, String url) {
        imageView.setImageDrawable(drawable);
    }
}
