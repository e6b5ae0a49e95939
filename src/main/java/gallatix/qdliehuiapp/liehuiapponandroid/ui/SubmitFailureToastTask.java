/*
 * Shows the order-failed toast when run. Unlike SubmitOrderFailureTask, it leaves any progress
 * dialog open.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

 class SubmitFailureToastTask implements Runnable {
     final SubmitOrderActivity activity;

     SubmitFailureToastTask(SubmitOrderActivity activity) {
         this.activity = activity;
      }

      @Override
      public void run() {
          Toast.makeText(activity, "下单失败!", Toast.LENGTH_SHORT).show();
     }
 }
