/*
 * Runs loadShopInfo on the calling thread, then posts MemberPointsUpdateTask to the activity's
 * handler so that the loaded member points are shown there.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

 class MemberPointsLoadTask implements Runnable {
     final SubmitOrderActivity activity;

     MemberPointsLoadTask(SubmitOrderActivity activity) {
        this.activity = activity;
    }

     @Override
     public void run() {
          activity.loadShopInfo();
         activity.handler.post(new MemberPointsUpdateTask(this));
     }

 }
