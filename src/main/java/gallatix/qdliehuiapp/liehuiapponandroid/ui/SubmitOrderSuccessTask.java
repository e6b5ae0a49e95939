/*
 * Runs after an order has been created and picks the next step from the payment choice. Without
 * cash on delivery, it closes the dialog and clears this shop's items from the cart. It then
 * either opens POrderActivity to pay payTotal or, when nothing is owed, starts loadShopRunnable
 * behind a new progress dialog. With cash on delivery, it closes the dialog and starts
 * updatePayRunnable instead, leaving the cart as it is.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import gallatix.qdliehuiapp.liehuiapponandroid.model.CartItem;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;

class SubmitOrderSuccessTask implements Runnable {
     final SubmitOrderActivity activity;

    SubmitOrderSuccessTask(SubmitOrderActivity activity) {
          this.activity = activity;
      }

      @Override
      public void run() {
          if (!activity.cashOnDeliveryCheckBox.isChecked()) {
             if (activity.progressDialog != null)
                  activity.progressDialog.dismiss();
              Toast.makeText(activity, "订单生成成功",Toast.LENGTH_SHORT).show();
              Iterator iter =AppState.cartItems.entrySet()
                      .iterator();
              // Keys are collected during iteration and removed afterwards, because removing
              // inside the loop would break the entry iterator. An entry with a null shopId is
              // printed and skipped.
              ArrayList cartKeys = new ArrayList();
              while (iter.hasNext()) {
                  Map.Entry entry = (Map.Entry) iter.next();
                  String key = (String) entry.getKey();
                  CartItem val = (CartItem) entry.getValue();
                  try {
                      if (val.shopId.equals(activity.shopId)) {
                         cartKeys.add(key);
                     }
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
             }
              for (int i = 0; i < cartKeys.size(); i++) {
                  AppState.cartItems.remove(cartKeys.get(i));
              }
             System.out.println("eamt:"+activity.payTotal);
              if (activity.payTotal>0) {
                  // Any positive amount below 0.01 is raised to 0.01; for example, 0.004 is passed
                  // on as 0.01.
                  if(activity.payTotal<0.01) activity.payTotal=0.01;
                  Intent intent = new Intent(activity, POrderActivity.class);
                 intent.putExtra(
                  "amt", activity.payTotal);
                   intent.putExtra("oid", activity.payOrderId);
                 intent.putExtra("uid", activity.shopId);
                 activity.startActivity(intent);
                  // The screen is finished only on this path, once payment is handed to
                  // POrderActivity.
                  activity.finish();
              } else {
                 // A payTotal of zero or less skips payment. In that case loadShopRunnable runs on
                 // a new thread, and the dialog opened here is not closed in this task.
                 activity.progressDialog = ProgressDialog.show(activity,
                          null, "正在完成订单..");
                  new Thread(activity.loadShopRunnable).start();
             }
          } else {
            if (activity.progressDialog != null)
                  activity.progressDialog.dismiss();
              new Thread(activity.updatePayRunnable).start();
          }
     }
}
