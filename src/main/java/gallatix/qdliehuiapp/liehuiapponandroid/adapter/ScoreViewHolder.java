/*
 * Caches a score row's image and four text views so each recycled row skips findViewById; one
 * holder is made per inflated row.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ScoreViewHolder {
	ImageView imageView;
	TextView nameView;
	TextView rangeView;
	TextView scoreView;
	TextView addressView;
	final ScoreListAdapter adapter;

	ScoreViewHolder(ScoreListAdapter adapter) {
		this.adapter = adapter;
	}
}
