/*
 * Sets the VIP screen's exitPending flag back to false when run; it does nothing else.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

 class VipResetTask implements Runnable {
     final VIPActivity activity;

      VipResetTask(VIPActivity activity) {
          this.activity = activity;
     }

     @Override
     public void run() {
          activity.exitPending = false;
      }

 }
