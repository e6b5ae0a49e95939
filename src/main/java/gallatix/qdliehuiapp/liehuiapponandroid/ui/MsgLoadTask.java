/*
 * Background half of the message load: it fetches the list from getUserRemindList and posts it to
 * the handler for MsgLoadResultTask to apply.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import java.util.ArrayList;

class MsgLoadTask implements Runnable {

	final MsgActivity activity;

	MsgLoadTask(MsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		final ArrayList msgList = activity.getUserRemindList();
		activity.handler.post(new MsgLoadResultTask(this, msgList));
	}

}
