/*
 * Runs on the handler after loadUserInfo and writes UserSession.totalScore into myTotalScoreText
 * as the current platform points. It does not touch the progress dialog.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;

 class PlatformPointsUpdateTask implements Runnable {
     final PlatformPointsLoadTask parent;

     PlatformPointsUpdateTask(PlatformPointsLoadTask parent) {
         this.parent = parent;
    }

      @Override
      public void run() {
          parent.activity.myTotalScoreText.setText("当前平台积分:"
                  + UserSession.totalScore);
      }
 }
