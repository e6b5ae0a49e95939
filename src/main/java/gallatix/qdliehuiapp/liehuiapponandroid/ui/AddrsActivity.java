/*
 * Lists the user's saved addresses, opens the add screen, and passes item clicks and long clicks
 * to separate listeners. On each resume the list is cleared and the load task starts on a new
 * thread, so coming back from the add screen fetches again. fetchAddresses builds Address objects
 * from the "data" array of the API reply. deleteAddress runs on a background thread with the id
 * held in deleteAddressId and posts errors back through the handler.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.AddressAdapter;
import gallatix.qdliehuiapp.liehuiapponandroid.model.Address;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddrsActivity extends Activity implements
		android.view.View.OnClickListener {
	ListView listView;
	AddressAdapter adapter;
	/**
	 * Shared between onResume, which clears it, and the load task created with this activity.
	 */
	ArrayList addressList = new ArrayList();
	Handler handler = new Handler();
	private LayoutInflater inflater;

	private boolean initialized = false;
	private LinearLayout addButton;
	/**
	 * Read by deleteAddress, so it must be set before deleteTask starts.
	 */
	String deleteAddressId;
	Runnable loadTask = new AddrsLoadTask(this);
	Runnable deleteTask = new AddressDeleteTask(this);

	private void bindViews() {
		this.inflater = getLayoutInflater();
		this.listView = ((ListView) findViewById(R.id.addrslistView));
		this.addButton = ((LinearLayout) findViewById(R.id.add_addrline));
	}

	private void initData() {
	}

	private void bindListeners() {
		this.addButton.setOnClickListener(this);
		this.listView.setOnItemClickListener(new AddrsItemClickListener(this));
		this.listView
				.setOnItemLongClickListener(new AddrsItemLongClickListener(this));
	}

	/**
	 * Runs off the UI thread and uses the deleteAddressId set before it starts. Any "msg" other
	 * than "1", or a failed request or reply, posts an error toast.
	 */
	final void deleteAddress() {
		try {
			String url = "http://api.shop.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=deluseraddress&id="
					+ this.deleteAddressId
					+ "&user_id="
					+ UserSession.userId;
			JSONObject json = new JSONObject(HttpUtil.get(url));
			System.out.println(json.toString());
			if ("1".equals(json.getString("msg")))
				return;
			this.handler.post(new AddrsDeleteErrorToast(this));

		} catch (Exception e) {
			e.printStackTrace();
			this.handler.post(new AddrsDeleteErrorToast(this));
		}
	}

	/**
	 * Returns null, not an empty list, when the request or parsing fails; an empty "data" array
	 * gives an empty list. Every element needs id, address, phone and realname, or the whole fetch
	 * fails and returns null.
	 */
	public ArrayList fetchAddresses() {
		String url = "http://api.shop.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=getuseraddress&user_id="
				+ UserSession.userId;
		System.out.println(url);
		try {
			ArrayList addresses = new ArrayList();
			String ret = HttpUtil.get(url);
			JSONObject json = new JSONObject(ret);
			System.out.println(ret);
			JSONArray data = json.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				json = (JSONObject) data.get(i);
				// The numeric id is read with getInt, while the other three fields are read as
				// strings.
				Address address = new Address(json.getInt("id"),
						json.getString("address"), json.getString("phone"),
						json.getString("realname"));

				addresses.add(address);
			}
			return addresses;
		} catch (Exception e) {
			e.printStackTrace();
		}return null;
	}


	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_addrline:
			// The add screen starts with no extras, so AddAddrActivity treats it as a new address.
			Intent intent = new Intent(this, AddAddrActivity.class);
			startActivity(intent);
		}
	}


protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_addrs);

    bindViews();
    initData();
    bindListeners();
}

protected void onResume() {
  super.onResume();
  // Clearing first means each load starts from an empty list on every resume.
  if (this.addressList != null) this.addressList.clear();
  new Thread(this.loadTask).start();
  if ((this.adapter != null) && (this.addressList != null) && (this.listView != null))
  {
    // This runs right after the thread starts, so the adapter may be refreshed before the new data
    // arrives.
    this.adapter.notifyDataSetInvalidated();
    this.listView.invalidate();
  }
}

protected void onDestroy() {
  super.onDestroy();
}
}
