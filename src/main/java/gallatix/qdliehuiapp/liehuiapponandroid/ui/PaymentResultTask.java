/*
 * Runs on the handler after updatePayOrderStatus and acts on resultMsg. On a "1" result with a
 * non-empty payOrderId, it removes every cart entry whose shopId matches the activity's shopId,
 * shows a success toast and finishes the screen. Otherwise it shows resultMsg as a toast and the
 * screen stays open.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import gallatix.qdliehuiapp.liehuiapponandroid.model.CartItem;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;

 class PaymentResultTask implements Runnable {
     final PaymentLoadTask parent;

      PaymentResultTask(PaymentLoadTask parent) {
          this.parent = parent;
      }

      @Override
      public void run() {
          if (parent.activity.progressDialog != null)
              parent.activity.progressDialog.dismiss();
          if ("1".equals(parent.activity.resultMsg)
                  && parent.activity.payOrderId.length() > 0) {
             Iterator iter =AppState.cartItems.entrySet()
                      .iterator();
              // Matching keys are gathered first and removed after the loop, because removing from
              // the map while its entry iterator runs would break the iteration.
              ArrayList cartKeys = new ArrayList();
              while (iter.hasNext()) {
                  Map.Entry entry = (Map.Entry) iter.next();
                  String key = (String) entry.getKey();
                  CartItem val = (CartItem) entry.getValue();
                  // An entry with a null shopId throws here; the exception is printed and the
                  // entry skipped, so that item stays in the cart.
                  try {
                      if (val.shopId.equals(parent.activity.shopId)) {
                          cartKeys.add(key);
                     }
                  } catch (Exception e) {
                      e.printStackTrace();
                 }
              }
              for (int i = 0; i < cartKeys.size(); i++) {
                  AppState.cartItems.remove(cartKeys.get(i));
             }
              Toast.makeText(parent.activity, "下单成功",Toast.LENGTH_SHORT).show();
              parent.activity.finish();
         } else {
              Toast.makeText(parent.activity, parent.activity.resultMsg,Toast.LENGTH_SHORT)
                      .show();
         }

      }
   }
