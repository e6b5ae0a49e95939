/*
 * A full-screen image viewer. onCreate inflates the layout and finds the big_img view. It then
 * either passes the "imgsrc" URL to DrawableLoader with the shared AppState.imageOptions, or shows
 * the item_default drawable.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.image.DrawableLoader;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;

/**
 * Shows one product image full size; the image URL comes in the "imgsrc" extra.
 */
public class ImageViewActivity extends Activity {

	ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_view);
		imageView = (ImageView) findViewById(R.id.big_img);
		String imgsrc = getIntent().getStringExtra("imgsrc");
		// A missing extra and an empty one both fall back to the default drawable, so the loader
		// never gets an empty URL; SimpleImageLoadingListener adds nothing beyond its default
		// empty callbacks.
		if (imgsrc != null && imgsrc.length() > 0) {
			DrawableLoader.getInstance().display(imgsrc, imageView,
					AppState.imageOptions, new SimpleImageLoadingListener());
		} else {
			imageView.setImageResource(R.drawable.item_default);
		}
	}
}
