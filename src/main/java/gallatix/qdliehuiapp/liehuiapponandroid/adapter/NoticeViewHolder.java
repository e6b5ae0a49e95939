/*
 * Caches the seven views of one notice row so each rebind in NoticeAdapter skips findViewById.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.widget.TextView;

class NoticeViewHolder {

	final NoticeAdapter adapter;
	TextView titleView;
	TextView contentView;
	TextView msgIdView;
	TextView timeView;
	TextView userIdView;
	TextView addView;
	TextView tipView;

	NoticeViewHolder(NoticeAdapter adapter) {
		this.adapter = adapter;
	}
}
