package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import gallatix.qdliehuiapp.liehuiapponandroid.image.ImageLoadCallback2;

/**
 * Puts the loaded drawable on whichever view ImageLoader2 passes back. ScoreListAdapter creates
 * one per bind.
 */
class ScoreImageCallback implements ImageLoadCallback2 {
	final ScoreListAdapter adapter;

	ScoreImageCallback(ScoreListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Drawable drawable, ImageView view, String imageUri) {
		view.setImageDrawable(drawable);
	}
}
