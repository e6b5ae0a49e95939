/*
 * Opens OrderInfoActivity with the tapped message's order id, or shows a toast when the message
 * has no order to show.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import gallatix.qdliehuiapp.liehuiapponandroid.model.MsgItem;

class MsgItemClickListener implements AdapterView.OnItemClickListener {

	final MsgActivity activity;

	MsgItemClickListener(MsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int i,
			long l) {
		MsgItem v = (MsgItem) adapterView.getItemAtPosition(i);
		// A null, empty or "0" order id all count as no order; the null test comes first so
		// length() is never called on null.
		if (v.orderId == null || v.orderId.length() <= 0 || "0".equals(v.orderId)) {
			Toast.makeText(activity, "此消息无详情可查看", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(activity, OrderInfoActivity.class);
			intent.putExtra("oid", v.orderId);
			activity.startActivity(intent);
		}
	}
}
