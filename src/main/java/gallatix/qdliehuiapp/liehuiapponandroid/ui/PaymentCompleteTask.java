/*
 * Runs on the handler after PaymentStatusTask has called finishOrder, and reports the outcome left
 * in resultMsg and payOrderId. A "1" result with a non-empty order id sets AppState.paid, opens
 * OrderInfoActivity for that order and shows a toast. Any other result shows resultMsg itself as
 * the toast. The screen finishes in both cases.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.Intent;
import android.widget.Toast;

import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;

 class PaymentCompleteTask implements Runnable {
     final PaymentStatusTask parent;

     PaymentCompleteTask(PaymentStatusTask parent) {
         this.parent = parent;
      }

      @Override
      public void run() {
         if (parent.activity.progressDialog != null)
              parent.activity.progressDialog.dismiss();
          // payOrderId must not be null here, because length() is called on it.
          if ("1".equals(parent.activity.resultMsg)
                  && parent.activity.payOrderId.length() > 0) {

              AppState.paid = true;
             Intent intent = new Intent(parent.activity,
                     OrderInfoActivity.class);
             intent.putExtra("oid", parent.activity.payOrderId);
              // uid is taken from the shopid extra that started this activity.
              intent.putExtra("uid", parent.activity.getIntent().getStringExtra("shopid"));
             parent.activity.startActivity(intent);
             Toast.makeText(parent.activity,"完成支付",Toast.LENGTH_SHORT).show();
         } else {
             Toast.makeText(parent.activity, parent.activity.resultMsg,Toast.LENGTH_SHORT)
                      .show();
         }

          parent.activity.finish();
      }

  }
