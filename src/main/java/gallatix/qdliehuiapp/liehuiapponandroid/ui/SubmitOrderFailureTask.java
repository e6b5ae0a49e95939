/*
 * Closes any open progress dialog first so that it does not stay over the screen, then shows the
 * order-failed toast.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

 class SubmitOrderFailureTask implements Runnable {
     final SubmitOrderActivity activity;

      SubmitOrderFailureTask(SubmitOrderActivity activity) {
          this.activity = activity;
      }

      @Override
      public void run() {
         if (activity.progressDialog != null)
              activity.progressDialog.dismiss();
          Toast.makeText(activity, "下单失败!",Toast.LENGTH_SHORT).show();

     }

  }
