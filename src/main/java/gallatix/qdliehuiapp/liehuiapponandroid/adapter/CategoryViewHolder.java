/*
 * Caches the name TextView of one category row so that rebinding skips findViewById.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.widget.TextView;

class CategoryViewHolder {
	final CategoryAdapter adapter;
	TextView nameView;

	CategoryViewHolder(CategoryAdapter adapter) {
		this.adapter = adapter;
	}
}
