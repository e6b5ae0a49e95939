package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.widget.CompoundButton;

import gallatix.qdliehuiapp.liehuiapponandroid.model.MsgItem;

/**
 * Created per bind for one item; mirrors the box into item.selected and the adapter's id list.
 */
class MessageSelectChangeListener implements CompoundButton.OnCheckedChangeListener {

	final SelectableMessageAdapter adapter;
	private final MsgItem item;

	MessageSelectChangeListener(SelectableMessageAdapter adapter, MsgItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		if (isChecked) {
			// A rebind of a selected row onto an unchecked box calls this too; the id is listed
			// once, so one remove drops it.
			if (!adapter.selectedIds.contains(item.getId() + ""))
				adapter.selectedIds.add(item.getId() + "");
			item.selected = true;
		} else {
			adapter.selectedIds.remove(item.getId() + "");
			item.selected = false;
		}
	}
}
