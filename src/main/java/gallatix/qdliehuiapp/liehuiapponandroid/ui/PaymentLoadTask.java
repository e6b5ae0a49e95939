/*
 * Calls updatePayOrderStatus on the calling thread, then posts PaymentResultTask to the activity's
 * handler to act on the resultMsg it leaves.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

 class PaymentLoadTask implements Runnable {
     final SubmitOrderActivity activity;

     PaymentLoadTask(SubmitOrderActivity activity) {
        this.activity = activity;
     }

     @Override
     public void run() {
          activity.updatePayOrderStatus();
          activity.handler.post(new PaymentResultTask(this));
     }

}
