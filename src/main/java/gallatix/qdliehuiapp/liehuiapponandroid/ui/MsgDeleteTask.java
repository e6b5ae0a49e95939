/*
 * Deletes every id in the adapter's selectedIds through deleteMsg on the running thread, then
 * posts MsgDeleteResultTask to the activity's handler.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class MsgDeleteTask implements Runnable {

	final MsgActivity activity;

	MsgDeleteTask(MsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.msgAdapter != null) {
			// Each selected id is deleted in turn; the result is posted only when an adapter
			// exists.
			for (int i = 0; i < activity.msgAdapter.selectedIds.size(); i++) {
				// An empty selection makes no deleteMsg call, but the result task is still posted
				// and refreshes the list.
				activity.deleteMsg((String) activity.msgAdapter.selectedIds.get(i));
			}

			activity.handler.post(new MsgDeleteResultTask(this));
		} else {
			// Without an adapter there is nothing to delete, so only the progress dialog is
			// closed.
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
		}
	}
}
