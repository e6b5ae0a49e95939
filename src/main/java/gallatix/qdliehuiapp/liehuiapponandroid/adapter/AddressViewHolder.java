package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches an address row's checkbox, texts and edit button for reuse.
 */
class AddressViewHolder {
	CheckBox checkBox;
	TextView nameView;
	TextView addressView;
	ImageView editButton;
	final AddressAdapter adapter;

	AddressViewHolder(AddressAdapter adapter) {
		this.adapter = adapter;
	}
}
