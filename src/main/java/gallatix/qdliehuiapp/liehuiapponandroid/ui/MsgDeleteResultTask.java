/*
 * The main-thread step after MsgDeleteTask. It closes the progress dialog, then empties the
 * message list or creates it with a new SelectableMessageAdapter. Finally it shows a refresh
 * dialog, starts loadMsgTask on a new thread and ends selection mode.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.ProgressDialog;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.SelectableMessageAdapter;

class MsgDeleteResultTask implements Runnable {

	final MsgDeleteTask task;

	MsgDeleteResultTask(MsgDeleteTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		if (task.activity.progressDialog != null) {
			task.activity.progressDialog.dismiss();
		}
		// msgList is emptied, or created with a new adapter, so deleted entries leave the view
		// before reloading.
		if (task.activity.msgList != null) {
			// Clearing keeps the same list object, which the existing adapter already holds.
			task.activity.msgList.clear();
		} else {
			task.activity.msgList = new ArrayList();
			task.activity.msgAdapter = new SelectableMessageAdapter(
					task.activity, R.layout.msg_item, task.activity.msgList);
			task.activity.msgListView.setAdapter(task.activity.msgAdapter);
		}

		// After the branch above, msgAdapter can be null only when msgList already existed without
		// an adapter; that case gets a new adapter here.
		if (task.activity.msgAdapter != null) {
			task.activity.msgAdapter.notifyDataSetChanged();
		} else {
			task.activity.msgAdapter = new SelectableMessageAdapter(task.activity,
					R.layout.msg_item, task.activity.msgList);
			task.activity.msgListView.setAdapter(task.activity.msgAdapter);
		}

		// A new progress dialog is shown while loadMsgTask runs on its own thread.
		task.activity.progressDialog = ProgressDialog.show(task.activity, null,
				"正在刷新..");
		Thread t = new Thread(task.activity.loadMsgTask);
		t.start();

		// Selection mode and the selection end once the sync result is handled.
		task.activity.msgAdapter.selectable = false;
		task.activity.msgAdapter.selectedIds.clear();
	}
}
