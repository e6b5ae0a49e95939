/*
 * Starts the save chain by uploading the avatar image off the UI thread, then posts
 * ChangeInfoUploadResultHandler to decide whether to continue.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class ChangeInfoUploadTask implements Runnable {
    final ChangeInfoActivity activity;

    ChangeInfoUploadTask(ChangeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.uploadImage();
        activity.handler.post(new ChangeInfoUploadResultHandler(this));
    }
}
