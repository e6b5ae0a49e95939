/*
 * Main-thread half of the message load: closes the progress dialog, appends the fetched messages
 * to the activity's list and creates or refreshes the SelectableMessageAdapter, or shows a toast
 * when none came back.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.SelectableMessageAdapter;

class MsgLoadResultTask implements Runnable {

	final MsgLoadTask task;
	private final ArrayList msgList;

	MsgLoadResultTask(MsgLoadTask task, ArrayList msgList) {
		this.task = task;
		this.msgList = msgList;
	}

	@Override
	public void run() {
		if (task.activity.progressDialog != null) {
			task.activity.progressDialog.dismiss();
		}
		if (msgList != null && msgList.size() > 0) {
			task.activity.msgList.addAll(msgList);

			if (task.activity.msgAdapter == null) {
				task.activity.msgAdapter = new SelectableMessageAdapter(
						task.activity, R.layout.msg_item, task.activity.msgList);
				task.activity.msgListView.setAdapter(task.activity.msgAdapter);
			} else {
				task.activity.msgAdapter.notifyDataSetChanged();
			}
		} else {
			Toast.makeText(task.activity, "暂无消息", Toast.LENGTH_SHORT)
					.show();
		}

		// The delete button is wired to the activity only once a load has finished, whether or not
		// any messages arrived.
		task.activity.deleteButton
				.setOnClickListener(task.activity);
	}
}
