/*
 * Image load callback that sets the loaded drawable on the ImageView passed along with it. The url
 * and the held ChangeInfoUserInfoUpdater are not used.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import gallatix.qdliehuiapp.liehuiapponandroid.image.DrawableLoadCallback;

class UserInfoImageCallback implements DrawableLoadCallback {
    final ChangeInfoUserInfoUpdater updater;

    UserInfoImageCallback(ChangeInfoUserInfoUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onImageLoaded(Drawable drawable, ImageView imageView, String url) {
        imageView.setImageDrawable(drawable);
    }
}
