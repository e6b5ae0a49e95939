/*
 * Runs on the UI thread after the profile fetch, dismissing any progress dialog and closing the
 * edit screen whether or not the fetch succeeded.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class ChangeInfoFetchResultHandler implements Runnable {
    final ChangeInfoFetchUserTask task;

    ChangeInfoFetchResultHandler(ChangeInfoFetchUserTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.progressDialog != null) {
            task.activity.progressDialog.dismiss();
        }
        task.activity.finish();
    }
}
