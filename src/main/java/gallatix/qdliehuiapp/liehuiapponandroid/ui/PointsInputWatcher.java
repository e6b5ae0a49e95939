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
             // Non-digit text or a number outside the int range makes parseInt throw here. For
             // example, entering 3 gives 1500 points.
             int mon = Integer.parseInt(arg0.toString());
             // each entered unit costs 500 member points
             activity.shopScore = mon * 500;
              activity.shopScoreText.setText("消耗会员积分:" + activity.shopScore);
              if (activity.shopScore > activity.vipScore) {
                  activity. pointsWithinLimit=false;
                  Toast.makeText(activity, "您选择的积分超出您已有的积分", Toast.LENGTH_SHORT).show();
             } else if (activity.shopScore / 500 > activity.itemsTotal) {
                  activity.shopScoreText.setText("消耗会员积分:" + activity.itemsTotal);

             }else{
                 activity. pointsWithinLimit=true;
             }
         } else {
             activity.shopScore = 0;
             activity.shopScoreText.setText("消耗会员积分:0");
         }
      }

 }
