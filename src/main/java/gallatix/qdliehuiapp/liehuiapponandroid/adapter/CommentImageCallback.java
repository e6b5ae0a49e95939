/*
 * Puts a loaded drawable into avatarView2 of the holder it was made for, ignoring the ImageView
 * and url the loader passes; the adapter reference is stored but not read here.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import gallatix.qdliehuiapp.liehuiapponandroid.image.DrawableLoadCallback;

class CommentImageCallback implements DrawableLoadCallback {
	private final CommentViewHolder holder;
	final CommentAdapter adapter;
	
	CommentImageCallback(final CommentAdapter adapter,CommentViewHolder holder){
		this.adapter = adapter;
		this.holder = holder;
	}

	
	@Override
	public void onImageLoaded(Drawable d, ImageView img, String url) {
		holder.avatarView2.setImageDrawable(d);
	}
	
}
