package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

 /**
  * Turns the typed amount into member points, 500 per unit, and checks the result against
  * vipScore.
  */
 class PointsInputWatcher implements TextWatcher {
     final SubmitOrderActivity activity;

     PointsInputWatcher(SubmitOrderActivity activity) {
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
             // The field takes digits only. An amount of ten or more digits, too long for an int,
             // counts as the largest one, and the points stop at the int range, so such amounts
             // fail the balance check below. For example, entering 3 gives 1500 points.
             int mon = arg0.length() > 9 ? Integer.MAX_VALUE : Integer.parseInt(arg0.toString());
             // each entered unit costs 500 member points
             activity.shopScore = (int) Math.min(mon * 500L, Integer.MAX_VALUE);
              activity.shopScoreText.setText("消耗会员积分:" + activity.shopScore);
              if (activity.shopScore > activity.vipScore) {
                  activity. pointsWithinLimit=false;
                  Toast.makeText(activity, "您选择的积分超出您已有的积分", Toast.LENGTH_SHORT).show();
             } else if (activity.shopScore / 500 > activity.itemsTotal) {
                  // more than the goods cost: only the goods' worth of points is used
                  activity.shopScore = (int) (activity.itemsTotal * 500);
                  activity.shopScoreText.setText("消耗会员积分:" + activity.shopScore);
                  activity. pointsWithinLimit=true;

             }else{
                 activity. pointsWithinLimit=true;
             }
         } else {
             activity.shopScore = 0;
             activity.shopScoreText.setText("消耗会员积分:0");
         }
      }

 }
