/*
 * Caches a content row's image, title and text views, which are looked up once per inflated row
 * and reused through the view tag.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ContentViewHolder {
	ImageView imageView;
	TextView nameView;
	TextView contentView;
	final ContentListAdapter adapter;

	ContentViewHolder(ContentListAdapter adapter) {
		this.adapter = adapter;
	}
}
