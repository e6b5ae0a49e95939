/*
 * Starts the activity's updateTask on a new thread each time it runs.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class UpdateHolderRunnable implements Runnable {

	final UpdateCheckRunnable holder;

	UpdateHolderRunnable(UpdateCheckRunnable holder) {
		this.holder = holder;
	}

	public void run() {
		new Thread(holder.activity.updateTask).start();
	}

}
