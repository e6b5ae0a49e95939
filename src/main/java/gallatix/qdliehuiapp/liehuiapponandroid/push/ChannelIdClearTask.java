/*
 * Runnable that calls the receiver's clearChannelId, so that request runs on its own thread.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.push;

class ChannelIdClearTask implements Runnable {
	final MyPushMessageReceiver receiver;

	ChannelIdClearTask(MyPushMessageReceiver receiver) {
		this.receiver = receiver;
	}

	public void run() {
		receiver.clearChannelId();
	}
}
