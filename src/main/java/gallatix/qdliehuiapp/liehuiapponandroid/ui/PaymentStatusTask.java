/*
 * Calls finishOrder on the calling thread, then posts PaymentCompleteTask to the activity's
 * handler to report the result and close the screen.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

 class PaymentStatusTask implements Runnable {
     final SubmitOrderActivity activity;

      PaymentStatusTask(SubmitOrderActivity activity) {
          this.activity = activity;
      }

      @Override
      public void run() {
          activity.finishOrder();
          activity.handler.post(new PaymentCompleteTask(this));
      }

}
