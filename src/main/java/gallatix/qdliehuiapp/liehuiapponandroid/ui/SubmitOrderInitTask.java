/*
 * Calls submitOrder on whichever thread runs this task; it posts nothing back itself.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

 class SubmitOrderInitTask implements Runnable {
    final SubmitOrderActivity activity;

    SubmitOrderInitTask(SubmitOrderActivity activity) {
          this.activity = activity;
      }

     @Override
     public void run() {
        activity.submitOrder();
      }

  }
