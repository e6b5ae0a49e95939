/*
 * Shows one order and lets the user act on it according to its status. onCreate binds views, then
 * reads the order id, shop id and shop name from the intent. Each onResume shows a progress
 * dialog, drops previously shown goods and starts two threads, one with loadOrderRunnable and one
 * with loadShopRunnable. loadOrderInfo and loadShopInfo are the blocking fetches that fill the
 * order fields, the goods list and the shop image and phone. updateOrderStatus sends targetStatus
 * and leaves the server's reply in resultMsg.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.image.DrawableLoader;
import gallatix.qdliehuiapp.liehuiapponandroid.model.OrderGoodsItem;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderInfoActivity
  extends Activity
  implements View.OnClickListener
{
  /**
   * Holds the server "msg" from the last status update. It holds a fixed error text when the
   * request or parsing failed.
   */
  public String resultMsg;
  TextView statusText;
  TextView phoneText;
  TextView addrText;
  TextView orderNoText;
  TextView addTimeText;
  TextView giveTimeText;
  TextView contactText;
  TextView payWayText;
  TextView feeText;
  TextView pointMinText;
  TextView priceText;
  TextView countText;
  TextView finishButton;
  private TextView againButton;
  TextView remarkText;
  TextView zt1Text;
  TextView zt2Text;
  TextView zt3Text;
  TextView personalAreaText;
  TextView personalStateText;
  TextView refundText;
  ImageView headImage;
  ImageView zt1Image;
  ImageView zt2Image;
  ImageView zt3Image;
  LinearLayout itemsLayout;
  EditText reasonInput;
  private InputMethodManager inputMethodManager;
  /**
   * Created on the main thread together with the activity, so work posted to it runs on the UI
   * thread.
   */
  Handler handler = new Handler();
  ProgressDialog progressDialog;
  LayoutInflater inflater;
  DrawableLoader imageLoader = DrawableLoader.getInstance();
  public String orderId = "";
  public String shopImgUrl = "";
  public String shopName = "";
  public String contactName = "";
  public String giveTime = "";
  public String orderNum = "";
  public String address = "";
  public String phone = "";
  String shopPhone = "";
  public String addTime = "";
  public String memo = "";
  public String remark;
  public String shopId;
  public String orderType;
  /**
   * Stays -1 until loadOrderInfo reads "status". A tap on finish before that closes the screen,
   * because -1 falls through to the last else branch.
   */
  int orderStatus = -1;
  int points;
  int itemCount;
  double price;
  private double realPrice;
  double fee;
  /**
   * This is the status sent by updateOrderStatus. The finish button sets it to 6 for orders at
   * status 3.
   */
  int targetStatus;
  /**
   * Only ever appended to by loadOrderInfo, which is why onResume clears it before reloading.
   */
  ArrayList orderItems = new ArrayList();
  Runnable loadOrderRunnable = new LoadOrderRunnable(this);
  Runnable updateStatusRunnable = new CancelOrderRunnable(this);
  Runnable loadShopRunnable = new LoadShopInfoRunnable(this);
  int payType;
  /**
   * Added to the status update only when it is non-empty.
   */
  String refundReason;
  
  final void loadOrderInfo()
  {
    try
    {
      // Any exception is only printed. Fields assigned before the failure keep their new values,
      // and later ones keep their old values.
      String url = "http://api.shop.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=getpayorderone&user_id=" + UserSession.userId + "&payorder_id=" + orderId;
      System.out.println(url);
      String body = HttpUtil.get(url);
      JSONObject json = new JSONObject(body);
      System.out.println(json.toString());
      // Any reply other than "1" returns early and leaves every field as it was.
      if (!"1".equals(json.getString("msg"))) {
        return;
      }
      JSONObject data = json.getJSONObject("data");
      address = data.getString("address");
      shopId = data.getString("shop_id");
      phone = data.getString("phone");
      contactName = data.getString("realname");
      orderNum = data.getString("ordernum");
      addTime = data.getString("addtime");
      giveTime = data.getString("givetime");
      orderType = data.getString("type");
      price = data.getDouble("price");
      realPrice = data.getDouble("real_price");
      itemCount = data.getInt("count");
      fee = data.getDouble("fee");
      // Uses integer division: vip_score 1200 and total_score 2500 give 1200/500 + 2500/1000 = 2 +
      // 2 = 4.
      points = (data.getInt("vip_score") / 500 + data.getInt("total_score") / 1000);
      orderStatus = data.getInt("status");
      // remark keeps its previous value when the server sends null. payType instead falls back to
      // 0 below.
      if (!data.isNull("remark")) {
        remark = data.getString("remark");
      }
      if (!data.isNull("paytype")) {
        payType = data.getInt("paytype");
      } else {
        payType = 0;
      }
      JSONArray orders = data.getJSONArray("orders");
      for (int i = 0; i < orders.length(); i++)
      {
        JSONObject order = orders.getJSONObject(i);
        OrderGoodsItem goodsItem = new OrderGoodsItem(order.getString("proname"), order.getInt("count"), order.getDouble("price"));
        // This only appends, so orderItems must be emptied before another load, as onResume does.
        orderItems.add(goodsItem);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  final void updateOrderStatus()
  {
    String str = "http://api.shop.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=updatepayorderstatus&order_id=" + orderId + "&status=" + targetStatus;
    // Uri.encode percent-encodes the reason, so spaces, & or Chinese text cannot break the query
    // string.
    if ((refundReason != null) && (refundReason.length() > 0)) {
      str = str + "&reason=" + Uri.encode(refundReason);
    }
    System.out.println(str);
    JSONObject json;
    try
    {
      String body = HttpUtil.get(str);
      json = new JSONObject(body);
      resultMsg = json.getString("msg");
      if (!"1".equals(resultMsg)) {
        resultMsg = json.getString("msg");
      }
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // Replaces the server message after a network or JSON failure, so resultMsg is never left
      // holding a stale success value.
      resultMsg = "获取的数据异常";
    }
  }
  
  final void loadShopInfo()
  {
    try
    {
      // shopId starts as the "uid" extra. loadOrderInfo, running on a parallel thread, may replace
      // it with the order's shop_id, so which id is requested depends on timing.
      String str = "http://api.shop.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=getcominfo&user_id=" + shopId;
      System.out.println(str);
      JSONObject json = new JSONObject(HttpUtil.get(str));
      System.out.println(json.toString());
      if ("1".equals(json.getString("msg")))
      {
        json = json.getJSONObject("data");
        // imgsrc and phone are only overwritten when present. Earlier values survive nulls and any
        // msg other than "1".
        if (!json.isNull("imgsrc")) {
          shopImgUrl = json.getString("imgsrc");
        }
        if (!json.isNull("phone")) {
          shopPhone = json.getString("phone");
        }
      }
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  protected void bindViews()
  {
    inflater = getLayoutInflater();
    statusText = ((TextView)findViewById(R.id.statustxt));
    phoneText = ((TextView)findViewById(R.id.phone));
    addrText = ((TextView)findViewById(R.id.addr));
    addTimeText = ((TextView)findViewById(R.id.addtime));
    giveTimeText = ((TextView)findViewById(R.id.givetime));
    orderNoText = ((TextView)findViewById(R.id.ono));
    contactText = ((TextView)findViewById(R.id.conp));
    payWayText = ((TextView)findViewById(R.id.payway));
    feeText = ((TextView)findViewById(R.id.fee_txt));
    pointMinText = ((TextView)findViewById(R.id.point_min));
    refundText = ((TextView)findViewById(R.id.refund));
    priceText = ((TextView)findViewById(R.id.price));
    countText = ((TextView)findViewById(R.id.count));
    finishButton = ((TextView)findViewById(R.id.finish));
    itemsLayout = ((LinearLayout)findViewById(R.id.items));
    zt1Text = ((TextView)findViewById(R.id.zt1txt));
    zt2Text = ((TextView)findViewById(R.id.zt2txt));
    zt3Text = ((TextView)findViewById(R.id.zt3txt));
    remarkText = ((TextView)findViewById(R.id.remark));
    personalAreaText = ((TextView)findViewById(R.id.personal_area));
    personalStateText = ((TextView)findViewById(R.id.personal_state));
    zt1Image = ((ImageView)findViewById(R.id.zt1_img));
    zt2Image = ((ImageView)findViewById(R.id.zt2_img));
    zt3Image = ((ImageView)findViewById(R.id.zt3_img));
    headImage = ((ImageView)findViewById(R.id.personal_head_img));
    againButton = ((TextView)findViewById(R.id.again));
  }
  
  protected void readIntentExtras()
  {
    // A missing or empty "oid" becomes "0", so the request URLs always carry an id.
    orderId = getIntent().getStringExtra("oid");
    if ((orderId == null) || ("".equals(orderId))) {
      orderId = "0";
    }
    shopId = getIntent().getStringExtra("uid");
    shopName = getIntent().getStringExtra("sname");
    // These calls use views from bindViews, so onCreate must call bindViews first or they throw
    // NullPointerException.
    personalAreaText.setText(shopName);
    finishButton.setOnClickListener(this);
    againButton.setOnClickListener(this);
    refundText.setOnClickListener(this);
  }
  
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.finish:
      {
        Intent intent;
        // Statuses 1, 4, 5 and 7 simply close the screen.
        if ((orderStatus != 4) && (orderStatus != 5) && (orderStatus != 7) && (orderStatus != 1))
        {
          if ((orderStatus > 0) && (orderStatus < 8))
          {
            if (orderStatus > 1)
            {
              if (orderStatus < 3) {
                finish();
              }
              // At status 3 the order is moved to 6 on a worker thread behind a progress dialog.
              // Returning here keeps the screen open while that request runs.
              if (orderStatus == 3)
              {
                targetStatus = 6;
                progressDialog = ProgressDialog.show(this, null, "正在提交请求..");
                new Thread(updateStatusRunnable).start();
                return;
              }
              // At status 6 the rating screen opens with the shop id, shop image, shop name and
              // order id.
              if (orderStatus == 6)
              {
                intent = new Intent(this, PingFenActivity.class);
                intent.putExtra("uid", shopId);
                intent.putExtra("avatar_po", shopImgUrl);
                intent.putExtra("name_po", shopName);
                intent.putExtra("oid", orderId);
              }
              else
              {
                intent = null;
              }
            }
            else
            {
              intent = null;
            }
          }
          else if (orderStatus == 8)
          {
            finish();
            intent = null;
          }
          else if (orderStatus == 0 && payType == 0)
          {
            intent = new Intent(this, POrderActivity.class);
            intent.putExtra("oid", orderId);
            intent.putExtra("amt", realPrice);
            intent.putExtra("uid", shopId);
          }
          else
          {
            finish();
            intent = null;
          }
        }
        else
        {
          finish();
          intent = null;
        }
        // When another screen is started, this activity stays open beneath it; otherwise it
        // finishes.
        if (intent != null)
        {
          startActivity(intent);
          break;
        }
        finish();
        break;
      }
    case R.id.refund:
      {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The inflated reason field is stored in reasonInput, so code outside this method can read
        // it after the user confirms.
        LinearLayout layout = (LinearLayout)((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.reason_dialog, null);
        builder.setView(layout);
        reasonInput = ((EditText)layout.findViewById(R.id.reason));
        builder.setPositiveButton("退单", new RefundConfirmListener(this)).setNegativeButton("取消", new DialogDismissListener(this)).show();
        break;
      }
    case R.id.again:
      {
        // Opens ShopDetails for this order's shop id.
        Intent intent = new Intent(this, ShopDetails.class);
        intent.putExtra("uid", shopId);
        startActivity(intent);
        break;
      }
    default:
      break;
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_info);
    inputMethodManager = ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE));
    bindViews();
    readIntentExtras();
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }
  
  @Override
  protected void onResume()
  {
    progressDialog = ProgressDialog.show(this, null, "正在加载数据..");
    // The goods and their rows are removed only when some exist, so a reload does not stack a
    // second copy under the first.
    if ((orderItems != null) && (orderItems.size() > 0) && (itemsLayout != null))
    {
      orderItems.clear();
      itemsLayout.removeAllViews();
    }
    // The two fetches run concurrently, and neither waits for the other.
    new Thread(loadOrderRunnable).start();
    new Thread(loadShopRunnable).start();
    super.onResume();
  }
}
