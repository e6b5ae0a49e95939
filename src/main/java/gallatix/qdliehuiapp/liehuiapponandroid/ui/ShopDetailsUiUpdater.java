/*
 * Copies the shop info that ShopDetailsRefreshTask loaded into the ShopDetails views, then
 * rebuilds the cart totals from the shared AppState.cartItems map. It first dismisses the loading
 * dialog and requests the shop image with a callback that also fills headImage2. Next it sets the
 * text fields, open status and stars. It then recomputes amount and cartCount for this shop only
 * and sets the cart icon, badge and confirm button from those fresh totals.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.graphics.Color;
import android.view.View;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Map;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.model.CartItem;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;

class ShopDetailsUiUpdater
  implements Runnable
{
  final ShopDetailsRefreshTask outer;

  ShopDetailsUiUpdater(ShopDetailsRefreshTask task)
  {
    this.outer = task;
  }

  @Override
  public void run()
  {
    if (this.outer.outer.progressDialog != null)
      this.outer.outer.progressDialog.dismiss();
    // The callback puts the loaded drawable on both headImage and headImage2.
    this.outer.outer.imageLoader.display(this.outer.outer.shopImageUrl, this.outer.outer.headImage, AppState.imageOptions, new ShopDetailsImageCallback(this));
    this.outer.outer.shopNameText.setText(this.outer.outer.shopName);
    this.outer.outer.shopNameText2.setText(this.outer.outer.shopName);
    this.outer.outer.point.setText(this.outer.outer.scoreText);
    this.outer.outer.pointText2.setText(this.outer.outer.scoreText);
    this.outer.outer.phoneText.setText(this.outer.outer.phone);
    this.outer.outer.pickupTimeText.setText(this.outer.outer.pickupTime);
    // pickupTime is shown twice: once as the raw value and once inside a sentence giving the
    // average delivery time in minutes.
    this.outer.outer.pickupTimeText2.setText("本店平均送达时间:" + this.outer.outer.pickupTime + "分钟");
    this.outer.outer.startPriceText.setText(this.outer.outer.startPriceText2);
    this.outer.outer.addressText.setText(this.outer.outer.address);
    this.outer.outer.scopeText.setText(this.outer.outer.scope);
    this.outer.outer.feeText.setText("￥" + this.outer.outer.fee);
    this.outer.outer.orderFeeText.setText("配送费:" + this.outer.outer.fee);
    this.outer.outer.noticeText.setText(this.outer.outer.notice);
    this.outer.outer.orderNoticeText.setText(this.outer.outer.notice);
    // Any positive comOpen counts as open; zero or less shows 休息中 and unchecks the box.
    if (this.outer.outer.comOpen > 0)
    {
      this.outer.outer.statusText.setText("营业中");
      this.outer.outer.statusCheckBox.setChecked(true);
    }
    else
    {
      this.outer.outer.statusText.setText("休息中");
      this.outer.outer.statusCheckBox.setChecked(false);
    }
    // This first button setup uses amount from before the recount below, and the final check at
    // the end of run overwrites it.
    if (this.outer.outer.startPrice > this.outer.outer.amount)
    {
      this.outer.outer.confirmButton.setOnClickListener(null);
      // Example: startPrice 20 and amount 12.5 give 还差7.5元起送. The #.## pattern drops trailing
      // zeros, so 8.0 prints as 8.
      this.outer.outer.confirmButton.setText("还差" + new DecimalFormat("#.##").format(this.outer.outer.startPrice - this.outer.outer.amount) + "元起送");
      this.outer.outer.confirmButton.setBackgroundColor(Color.GRAY);
    }
    else
    {
      this.outer.outer.confirmButton.setText("确认订单");
      this.outer.outer.confirmButton.setOnClickListener(this.outer.outer);
      this.outer.outer.confirmButton.setBackgroundColor(Color.rgb(255, 121, 26));
    }
    this.outer.outer.showStars();
    // Recount the number and total price of this shop's items in the cart
    Iterator iter = AppState.cartItems.entrySet().iterator();
    // Both totals are zeroed first, so the loop replaces them rather than adding to old values.
    // Example: entries (3.5 × 2) and (5 × 1) for this shop give amount 12 and cartCount 3.
    this.outer.outer.cartCount = 0;
    this.outer.outer.amount = 0.0D;
    while (iter.hasNext())
    {
      CartItem cartItem = (CartItem)((Map.Entry)iter.next()).getValue();
      try
      {
        // A null shopId on a cart item throws here; the catch logs it and the loop goes on to the
        // next entry.
        if (cartItem.shopId.equals(this.outer.outer.shopId))
        {
          // price is per unit, so each matching entry adds price × count.
          this.outer.outer.amount += cartItem.price * cartItem.count;
          this.outer.outer.cartCount += cartItem.count;
        }
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    // With at least one item, the count badge is shown and the orange cart opens on
    // tap. Otherwise the badge is gone and cart taps are cleared.
    if (this.outer.outer.cartCount > 0)
    {
      this.outer.outer.amountText.setText("￥" + new DecimalFormat("#.##").format(this.outer.outer.amount));
      this.outer.outer.cartCountText.setText("" + this.outer.outer.cartCount);
      this.outer.outer.cartCountText.setVisibility(View.VISIBLE);
      this.outer.outer.cartIcon.setImageResource(R.drawable.gouwuche_cheng);
      this.outer.outer.cartIcon.setOnClickListener(this.outer.outer);
    }
    else
    {
      this.outer.outer.amountText.setText("￥" + new DecimalFormat("#.##").format(this.outer.outer.amount));
      this.outer.outer.cartCountText.setVisibility(View.GONE);
      this.outer.outer.cartIcon.setImageResource(R.drawable.gouwuche_hui);
      this.outer.outer.cartIcon.setOnClickListener(null);
      this.outer.outer.confirmButton.setOnClickListener(null);
      // The final check below rewrites the button set here and reaches the same gray state when
      // cartCount is zero.
      this.outer.outer.confirmButton.setText("还差" + new DecimalFormat("#.##").format(this.outer.outer.startPrice - this.outer.outer.amount) + "元起送");
      this.outer.outer.confirmButton.setBackgroundColor(Color.GRAY);
    }
    // The button is orange and clickable only when the shop's items reach startPrice and there is
    // at least one item. Otherwise it is gray and shows the shortfall. Example: with startPrice
    // 20, an amount of 20 passes because the test is >=.
    if ((this.outer.outer.amount >= this.outer.outer.startPrice) && (this.outer.outer.cartCount > 0))
    {
      this.outer.outer.confirmButton.setText("确认订单");
      this.outer.outer.confirmButton.setOnClickListener(this.outer.outer);
      this.outer.outer.confirmButton.setBackgroundColor(Color.rgb(255, 121, 26));
    }
    else
    {
      this.outer.outer.confirmButton.setOnClickListener(null);
      this.outer.outer.confirmButton.setText("还差" + new DecimalFormat("#.##").format(this.outer.outer.startPrice - this.outer.outer.amount) + "元起送");
      this.outer.outer.confirmButton.setBackgroundColor(Color.GRAY);
    }
  }
}
