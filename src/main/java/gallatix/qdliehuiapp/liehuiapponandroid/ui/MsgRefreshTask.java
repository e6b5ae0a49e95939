package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class MsgRefreshTask implements Runnable {

	final MsgActivity activity;

	MsgRefreshTask(MsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Only calls updateUserRemind, on whichever thread runs this task.
		activity.updateUserRemind();
	}
}
