/*
 * Binds the order loaded into OrderInfoActivity to its views. This covers contact, address,
 * prices, pay type and date, then one inflated row per ordered item. Last come the three-step
 * status bar and the labels of the finish and refund controls, chosen by orderStatus and payType.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.model.OrderGoodsItem;

class ShowOrderRunnable implements Runnable
{
    final LoadOrderRunnable parent;

    public void run()
    {
        // The progress dialog is dismissed only if one was created.
        if(parent.activity.progressDialog != null)
            parent.activity.progressDialog.dismiss();
        parent.activity.contactText.setText(parent.activity.contactName);
        parent.activity.phoneText.setText(parent.activity.phone);
        parent.activity.addrText.setText(parent.activity.address);
        parent.activity.orderNoText.setText(parent.activity.orderNum);
        parent.activity.giveTimeText.setText(parent.activity.giveTime);
        parent.activity.statusText.setText(parent.activity.orderType);
        // A null or empty remark leaves remarkText unchanged.
        if(parent.activity.remark != null && parent.activity.remark.length() > 0)
            parent.activity.remarkText.setText(parent.activity.remark);
        // Points and fee are printed as they are, with no formatting.
        parent.activity.pointMinText.setText("￥" + parent.activity.points);
        parent.activity.feeText.setText("￥" + parent.activity.fee);
        // The total is price plus fee with at most two decimals and no trailing zeros. For
        // example, 12.5 plus 3 shows 15.5, and 10.0 plus 2.0 shows 12.
        parent.activity.priceText.setText("￥" + new DecimalFormat("#.##").format(parent.activity.price + parent.activity.fee));
        parent.activity.countText.setText("共" + parent.activity.itemCount + "件商品");
        // Only payType 0 is shown as online payment; every other value is shown as cash on
        // delivery.
        if(parent.activity.payType == 0)
            parent.activity.payWayText.setText("在线支付");
        else
            parent.activity.payWayText.setText("货到付款");
        // A null or non-numeric addTime throws NumberFormatException, which is caught, so
        // addTimeText keeps its previous text.
        try
        {
            // addTime is given in seconds
            Date date = new Date(Long.parseLong(parent.activity.addTime) * 1000L);
            String s = (new SimpleDateFormat("yyyy.MM.dd")).format(date);
            parent.activity.addTimeText.setText(s);
        }
        catch(NumberFormatException e)
        {
            e.printStackTrace();
        }
        // Rows are only appended; itemsLayout is not cleared here.
        for(int i = 0; i < parent.activity.orderItems.size(); i++)
        {
            OrderGoodsItem item = (OrderGoodsItem)parent.activity.orderItems.get(i);
            // Each row is inflated without a parent and then added to itemsLayout. Every
            // orderItems entry must be an OrderGoodsItem.
            View view = parent.activity.inflater.inflate(R.layout.order_item_item, null);
            TextView itemName = (TextView)view.findViewById(R.id.oiname);
            TextView itemCount = (TextView)view.findViewById(R.id.count);
            TextView itemPrice = (TextView)view.findViewById(R.id.price);
            itemName.setText(item.name);
            itemCount.setText("×" + item.count);
            itemPrice.setText("￥" + item.price);
            parent.activity.itemsLayout.addView(view);
        }

        // Statuses 4, 5 and 7 skip the status bar. Only the button becomes a back button and the
        // refund control is hidden.
        if(parent.activity.orderStatus != 4 && parent.activity.orderStatus != 5 && parent.activity.orderStatus != 7)
        {
            // Statuses 1, 2, 3 and 6 light step one as paid. Statuses 2, 3 and 6 also light step
            // two as accepted. For example, status 3 turns the button into confirm-delivery, while
            // status 6 lights step three, turns the button into review and hides refund. In the
            // other cases refund visibility stays as it was.
            if(parent.activity.orderStatus > 0 && parent.activity.orderStatus < 8)
            {
                parent.activity.zt1Image.setImageResource(R.drawable.zhuangtai_1_hov);
                parent.activity.zt1Text.setText("已支付");
                parent.activity.finishButton.setText("返回");
                if(parent.activity.orderStatus > 1)
                {
                    parent.activity.zt2Image.setImageResource(R.drawable.zhuangtai_2_hov);
                    parent.activity.zt2Text.setText("已接单");
                    if(parent.activity.orderStatus == 3)
                        parent.activity.finishButton.setText("确认送达");
                    if(parent.activity.orderStatus == 6)
                    {
                        parent.activity.zt3Image.setImageResource(R.drawable.zhuangtai_3_hov);
                        parent.activity.zt3Text.setText("已送达");
                        parent.activity.finishButton.setText("去评价");
                        parent.activity.refundText.setVisibility(View.GONE);
                    }
                }
            } else
            if(parent.activity.orderStatus != 8 && parent.activity.payType == 0)
            {
                // This branch is reached for status 0 or below, or above 8, with payType 0. Status
                // 0 asks for payment and hides refund; negative values or values above 8 are shown
                // as finished with a back button.
                if(parent.activity.orderStatus == 0)
                {
                    parent.activity.zt1Image.setImageResource(R.drawable.zhuangtai_1_normal);
                    parent.activity.zt1Text.setText("等待接单");
                    parent.activity.finishButton.setText("去支付");
                    parent.activity.refundText.setVisibility(View.GONE);
                } else
                {
                    parent.activity.zt1Image.setImageResource(R.drawable.zhuangtai_1_normal);
                    parent.activity.zt1Text.setText("已完成");
                    parent.activity.finishButton.setText("返回");
                }
            } else
            {
                // This branch covers status 8 with any payType, or status 0, negative or above 8
                // with a payType other than 0. It lights step one as waiting for acceptance and
                // shows the cancel-order control.
                parent.activity.zt1Image.setImageResource(R.drawable.zhuangtai_1_hov);
                parent.activity.zt1Text.setText("等待接单");
                parent.activity.finishButton.setText("返回");
                parent.activity.refundText.setText("取消订单");
                parent.activity.refundText.setVisibility(View.VISIBLE);
            }
        } else
        {
            parent.activity.finishButton.setText("返回");
            parent.activity.refundText.setVisibility(View.GONE);
        }
    }

    ShowOrderRunnable(LoadOrderRunnable parent)
    {
        this.parent = parent;
    }
}
