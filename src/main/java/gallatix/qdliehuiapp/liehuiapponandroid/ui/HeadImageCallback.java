/*
 * Sets the bitmap delivered by the image loader on the ImageView the loader reports, for the
 * avatar load started by BindDetailRunnable.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import gallatix.qdliehuiapp.liehuiapponandroid.image.ImageLoadCallback;

class HeadImageCallback
    implements ImageLoadCallback
{

    final BindDetailRunnable parent;

    @Override
    public void onImageLoaded(Bitmap bitmap, ImageView imageView, String url)
    {
        imageView.setImageBitmap(bitmap);
    }

    HeadImageCallback(BindDetailRunnable runnable)
    {
        parent = runnable;
    }
}
