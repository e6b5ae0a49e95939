/*
 * Runnable that calls the receiver's uploadChannelId, so that request runs on its own thread.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.push;

class ChannelIdUploadTask implements Runnable {
	final MyPushMessageReceiver receiver;

	ChannelIdUploadTask(MyPushMessageReceiver receiver) {
		this.receiver = receiver;
	}

	public void run() {
		receiver.uploadChannelId();
	}
}
