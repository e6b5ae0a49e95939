/*
 * Opens AddAddrActivity to edit one address, passing id, addr, name and phone as extras and
 * starting it from the AddressAdapter's context.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.content.Intent;
import android.view.View;

import gallatix.qdliehuiapp.liehuiapponandroid.model.Address;
import gallatix.qdliehuiapp.liehuiapponandroid.ui.AddAddrActivity;

class EditAddressClickListener implements View.OnClickListener {
	final AddressAdapter adapter;
	private final Address address;

	EditAddressClickListener(AddressAdapter adapter, Address address) {
		this.adapter = adapter;
		this.address = address;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, AddAddrActivity.class);
		// Appending an empty string turns the id into a String, so the receiving activity must
		// read it with getStringExtra.
		intent.putExtra("id", (address.getId()) + "");
		intent.putExtra("addr", address.address);
		intent.putExtra("name", address.name);
		intent.putExtra("phone", address.phone);
		adapter.context.startActivity(intent);
	}
}
