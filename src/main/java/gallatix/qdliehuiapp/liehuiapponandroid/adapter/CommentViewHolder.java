/*
 * Caches the views of one comment row so CommentAdapter looks them up once at inflation and reuses
 * them whenever the row is recycled.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import gallatix.qdliehuiapp.liehuiapponandroid.widget.SquareLayout;

class CommentViewHolder {
	 ImageView avatarView1;
	 ImageView avatarView2;
	 TextView userName;
	 TextView content;
	 TextView typeLabel;
	SquareLayout imgsrcLoc;
	TextView time;
	RatingBar stars;
	final CommentAdapter adapter;
	CommentViewHolder(CommentAdapter adapter){
		this.adapter = adapter;
	}
}
