/*
 * Caches the views of one message row, including its selection CheckBox, so each rebind in
 * SelectableMessageAdapter skips findViewById.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class MessageViewHolder {

	final SelectableMessageAdapter adapter;
	TextView titleView;
	TextView contentView;
	TextView msgIdView;
	TextView timeView;
	TextView userIdView;
	TextView addView;
	CheckBox checkBox;

	MessageViewHolder(SelectableMessageAdapter adapter) {
		this.adapter = adapter;
	}
}
