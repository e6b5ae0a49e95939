package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import gallatix.qdliehuiapp.liehuiapponandroid.image.DrawableLoadCallback;

/**
 * Puts the loaded drawable on whichever view DrawableLoader passes back. ScoreListAdapter creates
 * one per bind.
 */
class ScoreImageCallback implements DrawableLoadCallback {
	final ScoreListAdapter adapter;

	ScoreImageCallback(ScoreListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Drawable drawable, ImageView view, String imageUri) {
		view.setImageDrawable(drawable);
	}
}
