/*
 * Wraps updateUserRemind as a Runnable, so it can be handed to a Thread or a handler.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class MsgUpdateRemindTask implements Runnable {

	final MsgActivity activity;

	MsgUpdateRemindTask(MsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Only calls updateUserRemind, on whichever thread runs this task.
		activity.updateUserRemind();
	}
}
