/*
 * Closes the order screen's progress dialog when run, and does nothing if no dialog has been shown
 * yet.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

 class DismissDialogTask implements Runnable {
    final SubmitOrderActivity activity;

     DismissDialogTask(SubmitOrderActivity activity) {
        this.activity = activity;
    }

     @Override
     public void run() {
        if (activity.progressDialog != null)
              activity.progressDialog.dismiss();
      }
 }
