/*
 * Caches the views of one comment row, found once when MyCommentAdapter inflates it, so later
 * rebinds of a recycled row skip findViewById.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.widget.RatingBar;
import android.widget.TextView;

import gallatix.qdliehuiapp.liehuiapponandroid.widget.SquareLayout;

class MyCommentViewHolder {
	final MyCommentAdapter adapter;
	SquareLayout imageLayout;
	TextView userNameView;// user_name
	TextView contentView;// neirong
	RatingBar ratingBar;
	TextView timeView;// pinglun time
	TextView typeView;

	MyCommentViewHolder(MyCommentAdapter adapter) {
		this.adapter = adapter;
	}
}
