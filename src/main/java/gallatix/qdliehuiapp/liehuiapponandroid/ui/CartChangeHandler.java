package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.graphics.Color;
import android.view.View;

import java.text.DecimalFormat;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.listener.CartChangeListener;

/**
 * Applies one add or remove step from the product list to amount and cartCount, then updates the
 * cart views and confirm button.
 */
class CartChangeHandler
  implements CartChangeListener
{
  final ShopDetails outer;

  CartChangeHandler(ShopDetails details)
  {
    this.outer = details;
  }

  @Override
  public void onCartChanged(double price, boolean fromAdd)
  {
    // These two blocks use the totals from before this step. The blocks after the update below set
    // the final state.
    if (this.outer.cartCount > 0)
    {
      this.outer.cartIcon.setImageResource(R.drawable.gouwuche_cheng);
      this.outer.cartIcon.setOnClickListener(this.outer);
    }
    else
    {
      this.outer.cartIcon.setImageResource(R.drawable.gouwuche_hui);
      this.outer.cartIcon.setOnClickListener(null);
    }
    if ((this.outer.amount >= this.outer.startPrice) && (this.outer.cartCount > 0))
    {
      this.outer.confirmButton.setText("确认订单");
      this.outer.confirmButton.setOnClickListener(this.outer);
      this.outer.confirmButton.setBackgroundColor(Color.rgb(255, 121, 26));
    }
    else
    {
      this.outer.confirmButton.setOnClickListener(null);
      this.outer.confirmButton.setText("还差" + new DecimalFormat("#.##").format(this.outer.startPrice - this.outer.amount) + "元起送");
      this.outer.confirmButton.setBackgroundColor(Color.GRAY);
    }
    // true means one item was added, false means one was removed
    if (fromAdd)
    {
      // price is for one unit, and the count moves by exactly one per call. Example:
      // amount 10 plus price 2.5 gives 12.5.
      this.outer.amount += price;
      this.outer.cartCount++;
    }
    else
    {
      this.outer.amount -= price;
      this.outer.cartCount--;
    }
    // The cart counts as empty only when amount is not above zero and the count is at most zero.
    // Otherwise the badge shows the count.
    if (!(this.outer.amount > 0.0D) && (this.outer.cartCount <= 0))
    {
      this.outer.cartIcon.setImageResource(R.drawable.gouwuche_hui);
      this.outer.cartIcon.setOnClickListener(null);
      this.outer.amountText.setText("￥" + new DecimalFormat("#.##").format(this.outer.amount));
      this.outer.cartCountText.setVisibility(View.GONE);
      this.outer.confirmButton.setOnClickListener(null);
      this.outer.confirmButton.setText("还差" + new DecimalFormat("#.##").format(this.outer.startPrice - this.outer.amount) + "元起送");
      this.outer.confirmButton.setBackgroundColor(Color.GRAY);
    }
    else
    {
      this.outer.cartIcon.setImageResource(R.drawable.gouwuche_cheng);
      this.outer.cartIcon.setOnClickListener(this.outer);
      this.outer.amountText.setText("￥" + new DecimalFormat("#.##").format(this.outer.amount));
      this.outer.cartCountText.setText("" + this.outer.cartCount);
      this.outer.cartCountText.setVisibility(View.VISIBLE);
    }
    if ((this.outer.amount >= this.outer.startPrice) && (this.outer.cartCount > 0))
    {
      this.outer.confirmButton.setText("确认订单");
      this.outer.confirmButton.setOnClickListener(this.outer);
      this.outer.confirmButton.setBackgroundColor(Color.rgb(255, 121, 26));
    }
    else
    {
      this.outer.confirmButton.setOnClickListener(null);
      this.outer.confirmButton.setText("还差" + new DecimalFormat("#.##").format(this.outer.startPrice - this.outer.amount) + "元起送");
      this.outer.confirmButton.setBackgroundColor(Color.GRAY);
    }
    // productAdapter must already exist here; a call before it is built would throw.
    this.outer.productAdapter.notifyDataSetChanged();
  }
}
