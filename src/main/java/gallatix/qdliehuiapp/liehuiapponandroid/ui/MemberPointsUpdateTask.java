/*
 * Runs on the handler after loadShopInfo finishes. It closes any progress dialog and shows the
 * activity's vipScore as the current member points.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

 class MemberPointsUpdateTask implements Runnable {
     final MemberPointsLoadTask parent;

      MemberPointsUpdateTask(MemberPointsLoadTask parent) {
         this.parent = parent;
      }

      @Override
      public void run() {
            if(parent.activity.progressDialog!=null) parent.activity.progressDialog.dismiss();
          parent.activity.myShopScoreText.setText("当前会员积分:"
                  + parent.activity.vipScore);
      }
  }
