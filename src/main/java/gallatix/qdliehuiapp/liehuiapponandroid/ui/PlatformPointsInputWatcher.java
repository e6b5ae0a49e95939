package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;

 /**
  * Turns the typed amount into platform points, 1000 per unit, and checks the result against the
  * session's platform score.
  */
 class PlatformPointsInputWatcher implements TextWatcher {
     final SubmitOrderActivity activity;

     PlatformPointsInputWatcher(SubmitOrderActivity activity) {
         this.activity = activity;
      }

      @Override
      public void afterTextChanged(Editable arg0) {
      }

      @Override
      public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
              int arg3) {
      }

      @Override
      public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
         if (arg0 != null && arg0.length() > 0) {
              // The field takes digits only. An amount too long for an int counts as the largest
              // one, and the points stop at the int range, so such amounts fail the balance check
              // below. For example, entering 2 gives 2000 points.
              int mon = arg0.length() > 9 ? Integer.MAX_VALUE : Integer.parseInt(arg0.toString());
              // each entered unit costs 1000 platform points
              activity.totalScore = (int) Math.min(mon * 1000L, Integer.MAX_VALUE);
              activity.totalScoreText.setText("消耗平台积分:" + activity.totalScore);
               // Spending exactly the available score is allowed. Only a strictly larger value
               // fails.
               if (activity.totalScore > UserSession.totalScore) {
                  activity. pointsWithinLimit=false;
                  Toast.makeText(activity, "您选择的积分超出您已有的积分", Toast.LENGTH_SHORT).show();
             } else {
                  activity. pointsWithinLimit=true;
              }
          } else {
              activity.totalScore =0;
              activity.totalScoreText.setText("消耗平台积分:0");
          }
      }

 }
