/*
 * Starts the activity's startupTask on a new thread once the user-info step has finished, so that
 * work stays off the thread running this.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class StartDownloadRunnable implements Runnable {
    final LoadUserInfoRunnable userInfoRunnable;

    StartDownloadRunnable(LoadUserInfoRunnable runnable) {
        userInfoRunnable = runnable;
    }

    @Override
    public void run() {
        new Thread(userInfoRunnable.activity.startupTask).start();
    }
}
