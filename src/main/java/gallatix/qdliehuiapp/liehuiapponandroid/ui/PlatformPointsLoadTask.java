/*
 * Calls loadUserInfo on the calling thread, then posts PlatformPointsUpdateTask to the handler so
 * that UserSession.totalScore is shown once loaded.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

 class PlatformPointsLoadTask implements Runnable {
     final SubmitOrderActivity activity;

     PlatformPointsLoadTask(SubmitOrderActivity activity) {
         this.activity = activity;
     }

     @Override
     public void run() {
         activity.loadUserInfo();
          activity.handler.post(new PlatformPointsUpdateTask(this));
     }

 }
