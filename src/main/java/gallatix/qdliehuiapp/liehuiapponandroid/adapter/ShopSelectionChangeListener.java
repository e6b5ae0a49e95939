package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.widget.CompoundButton;

import gallatix.qdliehuiapp.liehuiapponandroid.model.ShopItem;

/**
 * Keeps item.selected and the adapter's selectedItems in step with the checkbox. An id already
 * present (a selected item rebound onto an unchecked box) is not added again.
 */
class ShopSelectionChangeListener implements CompoundButton.OnCheckedChangeListener {
	final SelectableShopAdapter adapter;
	private final ShopItem item;

	ShopSelectionChangeListener(SelectableShopAdapter adapter, ShopItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			if (!adapter.selectedItems.contains(item.getId()))
				adapter.selectedItems.add(item.getId());
			item.selected = true;
		} else {
			adapter.selectedItems.remove(item.getId());
			item.selected = false;
		}
	}
}
