/*
 * Builds the order confirmation screen for one shop's cart items and sends the order to the shop
 * API. onCreate binds the views, then initData keeps only the AppState.cartItems whose shopId
 * matches the "shopid" extra, fills the item rows, totals and delivery-time popup, and attaches
 * the listeners. onResume refreshes the receiver details and starts background loads of the user's
 * and the shop's points. Tapping the finish or bottom bar checks the form, shows a progress dialog
 * and starts submitRunnable on a new thread. submitOrder touches the UI only through handler
 * posts, and the network methods share payOrderId, payTotal, resultMsg and responseData as fields.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.model.CartItem;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;

public class SubmitOrderActivity extends Activity implements View.OnClickListener{
	ProgressDialog progressDialog;
	String shopId;
	/**
	 * Points to spend, sent by submitOrder as total_score and shop_score; they are only read here,
	 * so they hold whatever value they had when the order is sent.
	 */
	int totalScore, shopScore;

	private LinearLayout itemsLayout, selTimeLayout;
	LinearLayout scoresLayout;
	private RelativeLayout addressLayout;
	RelativeLayout discountLayout, bottomLayout;
	RelativeLayout onlinePayLayout, cashOnDeliveryLayout;
	private TextView namePhoneText, addressText, feeText,
					pointMinText, priceText, countText, finishText, amountText;
	TextView givetimeText, totalScoreText, shopScoreText, myShopScoreText, myTotalScoreText;
	private EditText memberPointsEdit, myPointsEdit, remarkEdit;
	CheckBox pointDiscountCheckBox, onlinePayCheckBox, cashOnDeliveryCheckBox;
	private LayoutInflater inflater;
	private View timePopupView;
	@SuppressWarnings("rawtypes")
	private ArrayAdapter timeAdapter;
	private ListView timeListView;
	PopupWindow selTimePop;
	/**
	 * Created during construction on the UI thread, so Runnables posted from worker threads run on
	 * that thread and may touch views.
	 */
	Handler handler = new Handler();
	/**
	 * Filled from the server's payorder_id after a successful submit; updatePayOrderStatus and
	 * finishOrder put it into their URLs, so they need a prior successful submitOrder.
	 */
	String payOrderId = "";
	private String payStatus = "";
	private String shopName = "", shopAddress = "", orderStatus = "";
	private String feeStr = "";
	private String productNames = "", productIds = "", productCounts = "";
	private int itemCount = 0;
	double itemsTotal = 0f;
	double payTotal = 0f;
	
	/**
	 * Written by both loadUserInfo and loadShopInfo, which onResume starts on separate threads at
	 * the same moment.
	 */
	private JSONObject responseData;
	String resultMsg;
	/**
	 * Read only by the submit check, which blocks submission when this is false and the
	 * point-discount box is checked; nothing shown here sets it.
	 */
	boolean pointsWithinLimit = true;
	private InputMethodManager inputMethodManager;

	@SuppressWarnings({ "rawtypes" })
	protected void initViews() {
		inflater = getLayoutInflater();
		timePopupView = inflater.inflate(R.layout.givetime_pop, null);
		timeListView = (ListView) timePopupView.findViewById(R.id.category);
		namePhoneText = (TextView) findViewById(R.id.namephone);
		addressText = (TextView) findViewById(R.id.addr);
		givetimeText = (TextView) findViewById(R.id.givetime);
		feeText = (TextView) findViewById(R.id.fee);
		pointMinText = (TextView) findViewById(R.id.point_min);
		priceText = (TextView) findViewById(R.id.price);
		countText = (TextView) findViewById(R.id.count);
		amountText = (TextView) findViewById(R.id.amt);
		finishText = (TextView) findViewById(R.id.finish);
		totalScoreText = (TextView) findViewById(R.id.total_score);
		myTotalScoreText = (TextView) findViewById(R.id.my_total_score);
		myShopScoreText = (TextView) findViewById(R.id.my_shop_score);
		shopScoreText = (TextView) findViewById(R.id.shop_score);
		itemsLayout = (LinearLayout) findViewById(R.id.items);
		scoresLayout = (LinearLayout) findViewById(R.id.scores);
		discountLayout = (RelativeLayout) findViewById(R.id.dikou);
		addressLayout = (RelativeLayout) findViewById(R.id.addrlay);
		selTimeLayout = (LinearLayout) findViewById(R.id.sel_time);
		pointDiscountCheckBox = (CheckBox) findViewById(R.id.jifendikou);
		onlinePayCheckBox = (CheckBox) findViewById(R.id.zaixian);
		cashOnDeliveryCheckBox = (CheckBox) findViewById(R.id.huodao);
		memberPointsEdit = (EditText) findViewById(R.id.memscore);
		myPointsEdit = (EditText) findViewById(R.id.myscore);
		remarkEdit = (EditText) findViewById(R.id.remark);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom);

		onlinePayLayout = (RelativeLayout) findViewById(R.id.zaixianzhifu);
		cashOnDeliveryLayout = (RelativeLayout) findViewById(R.id.huodaofukuan);
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	protected void initData() {
		// The raw "feestr" extra must be a plain number, because it is later passed to
		// Double.parseDouble both here and in submitOrder.
		feeStr = "￥"+ getIntent().getStringExtra("feestr");
		feeText.setText(feeStr);
		shopId = getIntent().getStringExtra("shopid");

		givetimeText.setText("尽快送达");
		List<String> enabledTimeList = new ArrayList<String>();
		enabledTimeList.add("9:00-9:30");
		enabledTimeList.add("9:30-10:00");
		enabledTimeList.add("10:00-10:30");
		enabledTimeList.add("10:30-11:00");
		enabledTimeList.add("11:00-11:30");
		enabledTimeList.add("11:30-12:00");
		enabledTimeList.add("12:00-12:30");
		enabledTimeList.add("12:30-13:00");
		enabledTimeList.add("13:00-13:30");
		enabledTimeList.add("13:30-14:00");
		enabledTimeList.add("14:00-14:30");
		enabledTimeList.add("14:30-15:00");
		enabledTimeList.add("15:00-15:30");
		enabledTimeList.add("15:30-16:00");
		enabledTimeList.add("16:00-16:30");
		enabledTimeList.add("16:30-17:00");
		enabledTimeList.add("17:00-17:30");
		enabledTimeList.add("17:30-18:00");
		enabledTimeList.add("18:00-18:30");
		enabledTimeList.add("18:30-19:00");
		enabledTimeList.add("19:00-19:30");
		enabledTimeList.add("19:30-20:00");
		enabledTimeList.add("20:00-20:30");
		enabledTimeList.add("20:30-21:00");
		
		// drop two half-hour slots for every hour already past 9:00
		int timeCur = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);  
		if (timeCur > 9) {
			for (int i=0;i < timeCur - 9; i++) {
				// The 24 fixed slots come in pairs, so two entries can be removed whenever more
				// than one is left; once the list is empty, later passes just clear it.
				if (enabledTimeList.size() > 1) {
					enabledTimeList.remove(0);
					enabledTimeList.remove(0);
				}
				else {
					enabledTimeList.clear();
				}
			}			
		}
		// The as-soon-as-possible choice is always inserted first, so the list is never empty and
		// position 0 matches the default text set above.
		enabledTimeList.add(0, "尽快送达");
		
		timeAdapter = new ArrayAdapter(this, R.layout.givetime_item, enabledTimeList);
		timeListView.setAdapter(timeAdapter);
		timeListView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				String tt = parent.getItemAtPosition(position).toString();
				givetimeText.setText(tt);
			    // selTimePop exists here because onClick builds it before the popup can be shown,
			    // and the list can only be tapped while it is shown.
			    selTimePop.dismiss();
			}
		});
		
		View inflate = null;
		
		Map.Entry entry;
		CartItem item;
		// Walks the whole global cart; entries from other shops are skipped, and a failure on one
		// entry is printed so the remaining entries are still processed.
		Iterator iter = AppState.cartItems.entrySet().iterator();
		
		while (iter.hasNext()) {
		  entry = (Map.Entry) iter.next();
		  item = (CartItem) entry.getValue();
		  try {
			if (item.shopId.equals(shopId)) {
				// Here itemCount is still the field, a running total of quantities, so a comma
				// comes before every id after the first. Example: id 5 ×2 then id 7 ×1 gives
				// "5,7", "2,1" and itemCount 3.
				if (itemCount > 0) {
					productIds += ",";
					productCounts += ",";
				}
				productIds += item.getId();
				productCounts += item.count;
				itemsTotal += item.price * item.count;
				itemCount += item.count;
				
				inflate = inflater.inflate(R.layout.order_item_item, null);
				// These locals, one of them also named itemCount, shadow the field only inside
				// this block; the lines above update the field.
				TextView itemName = (TextView) inflate.findViewById(R.id.oiname), itemCount = (TextView) inflate.findViewById(R.id.count), 
						itemPrice = (TextView) inflate.findViewById(R.id.price);
				itemName.setText(item.name);
				itemCount.setText("×" + item.count);
				itemPrice.setText("￥"+ item.price);
				itemsLayout.addView(inflate);
			}
		  } catch (Exception e) {
			  e.printStackTrace();
		  }
		} 

		countText.setText("共:" + itemCount + "件商品");
        
		// Adds the delivery fee to the goods total. Example: 12.5 in goods plus fee "3" gives
		// 15.5, which "#.##" formats as "15.5" (at most two decimals, trailing zeros dropped).
		payTotal = itemsTotal + Double.parseDouble(getIntent().getStringExtra("feestr"));
		String priceStr = new DecimalFormat("#.##").format(payTotal);
		amountText.setText("￥" + priceStr);
		priceText.setText("￥" + priceStr);

		finishText.setOnClickListener(this);
		discountLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		selTimeLayout.setOnClickListener(this);
		bottomLayout.setOnClickListener(this);
		onlinePayLayout.setOnClickListener(this);
		cashOnDeliveryLayout.setOnClickListener(this);
		// The checkboxes and the points fields get separate listener classes; the rows registered
		// above only toggle the boxes, so any reaction to a change happens in these listeners.
		onlinePayCheckBox.setOnCheckedChangeListener(new PaymentMethodCheckListener(this));
		cashOnDeliveryCheckBox.setOnCheckedChangeListener(new MutualCheckListener(this));
		pointDiscountCheckBox.setOnCheckedChangeListener(new VisibilityCheckListener(this));
		memberPointsEdit.addTextChangedListener(new PointsInputWatcher(this));
		myPointsEdit.addTextChangedListener(new PlatformPointsInputWatcher(this));
	}
	
	/**
	 * Builds the add-pay-order GET URL, sends it, and reports the result through handler posts;
	 * errors while building the URL stop here with a toast and never reach the network.
	 */
	public void submitOrder() {
		String urlPayOrder = "";
		try {		
			urlPayOrder = "http://api.shop.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=addpayorder&user_id=" + UserSession.userId
					+ "&shop_id=" + shopId + "&product_id=" + productIds + "&fee=" + Double.parseDouble(getIntent().getStringExtra("feestr")) + "&count=" + productCounts
					+ "&type=商家配送&realname=" + URLEncoder.encode(AppState.receiverName, "UTF-8") + "&phone=" + URLEncoder.encode(AppState.receiverPhone, "UTF-8") + "&address=" + URLEncoder.encode(AppState.receiverAddress.replaceAll("\\|", ""), "UTF-8")
					+ "&givetime=" + URLEncoder.encode(givetimeText.getText().toString(), "UTF-8");
			// paytype 0 means online payment and 1 covers every other case, so the
			// cash-on-delivery box itself is never sent.
			if (onlinePayCheckBox.isChecked()) {
				urlPayOrder += "&paytype=0";
				// Points go to the server only with online payment, the discount box checked and
				// the matching field non-empty.
				if (pointDiscountCheckBox.isChecked() && myPointsEdit.getText().toString().length() > 0)
					urlPayOrder += "&total_score=" + totalScore;
				if (pointDiscountCheckBox.isChecked() && memberPointsEdit.getText().toString().length() > 0)
				urlPayOrder += "&shop_score=" + shopScore;
			}
			else {
				urlPayOrder += "&paytype=1";
			}
			if (remarkEdit.getText().toString().length() > 0) {
				urlPayOrder += "&remark=" + URLEncoder.encode(remarkEdit.getText().toString(), "UTF-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
			handler.post(new Runnable() {
				public void run() {
					Toast.makeText(getApplicationContext(), "提交订单异常，请重试", Toast.LENGTH_SHORT).show();
				}
			});
			return;
		}
		try {
			String resultStr = HttpUtil.get(urlPayOrder);
			System.out.println(resultStr);
			JSONObject payOrderJson = new JSONObject(resultStr);

			// The server marks success with msg "1"; a real_price in data then replaces the
			// locally computed payTotal.
			if ("1".equals(payOrderJson.getString("msg"))) {
				payOrderId = payOrderJson.getJSONObject("data").getString("payorder_id");
				if (!payOrderJson.getJSONObject("data").isNull("real_price"))
					payTotal = payOrderJson.getJSONObject("data").getDouble("real_price");
				
				handler.post(new Runnable() {
					public void run() {
						String msgStr = "订单已提交";
						if (onlinePayCheckBox.isChecked())
							msgStr += "\n切换到我的页面完成付款";
						Toast.makeText(getApplicationContext(), msgStr, Toast.LENGTH_SHORT).show();
					}
				});
				// The success toast is posted before SubmitOrderSuccessTask, so it runs first on
				// the UI thread.
				handler.post(new SubmitOrderSuccessTask(this));
			}
			else {
				handler.post(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(), "提交订单失败，请重试", Toast.LENGTH_SHORT).show();
					}
				});
				handler.post(new DismissDialogTask(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Network or JSON errors land here, and this Runnable closes the progress dialog
			// itself.
			handler.post(new Runnable() {

				@Override
				public void run() {
					if (progressDialog != null)
						progressDialog.dismiss();
					Toast.makeText(getApplicationContext(), "提交订单失败，请重试", Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	/**
	 * Started on a fresh Thread for every valid submit tap.
	 */
	Runnable submitRunnable = new SubmitOrderInitTask(this);
	


	@SuppressWarnings({ "deprecation", "rawtypes" })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dikou:
				// Tapping a whole row toggles its checkbox, which fires the checkbox's change
				// listener just as a direct tap would.
				if (pointDiscountCheckBox.isChecked())
					pointDiscountCheckBox.setChecked(false);
				else
					pointDiscountCheckBox.setChecked(true);
				break;
			case R.id.huodaofukuan:
				if (cashOnDeliveryCheckBox.isChecked())
					cashOnDeliveryCheckBox.setChecked(false);
				else
					cashOnDeliveryCheckBox.setChecked(true);
			    break;
			case R.id.zaixianzhifu:
				if (onlinePayCheckBox.isChecked())
					onlinePayCheckBox.setChecked(false);
				else
					onlinePayCheckBox.setChecked(true);				
				break;
			case R.id.addrlay:
			    startActivity(new Intent(SubmitOrderActivity.this, AddrsActivity.class));
			    break;			
			case R.id.finish:
			case R.id.bottom:
				// Checks run in order (payment method, receiver details, points limit), and the
				// first failure shows its toast and leaves the switch without submitting.
				if (!onlinePayCheckBox.isChecked() && !cashOnDeliveryCheckBox.isChecked()) {
					Toast.makeText(SubmitOrderActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
					break;
				}
				if (AppState.receiverName == null || AppState.receiverName.length() <=0 || AppState.receiverPhone == null || AppState.receiverPhone.length() <= 0
						|| AppState.receiverAddress == null || AppState.receiverAddress.length() <= 0) {
					Toast.makeText(SubmitOrderActivity.this, "请选择或填写收货人收货地址联系方式", Toast.LENGTH_SHORT).show();
					break;
				}
				if (!pointsWithinLimit && pointDiscountCheckBox.isChecked()) {
					Toast.makeText(SubmitOrderActivity.this, "使用积分超出上限", Toast.LENGTH_SHORT).show();
					break;
				}
				// The dialog is shown on the UI thread before the worker starts, so the worker's
				// posted tasks can close it.
				progressDialog = ProgressDialog.show(SubmitOrderActivity.this, null, "正在提交订单请求..");
				new Thread(submitRunnable).start();
				break;
			case R.id.sel_time:
				// A new focusable full-screen popup is built on each tap around the same inflated
				// view; setting a background drawable lets outside touches dismiss it.
				selTimePop = new PopupWindow(timePopupView, LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT, true);
				selTimePop.setBackgroundDrawable(new BitmapDrawable());
				selTimePop.setOutsideTouchable(true);
				selTimePop.setTouchable(true);
				selTimePop.showAtLocation((View) findViewById(R.id.lay), Gravity.CENTER, 0, 0);
				break;
			

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_submit_order);
		inputMethodManager = (InputMethodManager) SubmitOrderActivity.this
                .getSystemService(Context.INPUT_METHOD_SERVICE);

		initViews();
		
		initData();
	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


	/**
	 * Runs on first display and after returning from another screen such as the address picker, so
	 * points and receiver details are reloaded each time.
	 */
	protected void onResume() {
		new Thread(loadUserInfoRunnable).start();
		new Thread(loadShopInfoRunnable).start();
		if (AppState.receiverAddress != null && AppState.receiverAddress.length() > 0)
			addressText.setText(AppState.receiverAddress.replaceAll("\\|", ""));
		if (AppState.receiverName != null && AppState.receiverName.length() > 0 && AppState.receiverPhone != null && AppState.receiverPhone.length() > 0)
			namePhoneText.setText(AppState.receiverName + "     " + AppState.receiverPhone);
		super.onResume();
	}

	Runnable loadUserInfoRunnable = new PlatformPointsLoadTask(this);

	Runnable loadShopInfoRunnable = new MemberPointsLoadTask(this);

	Runnable updatePayRunnable = new PaymentLoadTask(this);

	Runnable loadShopRunnable = new PaymentStatusTask(this);
	
	/**
	 * Called on a worker thread; on msg "1" it stores total_score in UserSession.totalScore, or 0
	 * when the field is null. Other replies and errors leave it unchanged.
	 */
	final void loadUserInfo ()
	{
		String getUserInfoUrl = "http://api.shop.example/?index&mod=appapi&apikey=YOUR_API_KEY"
		+ "&apitype=getuserinfo&user_id=" + UserSession.userId;
		JSONObject responseJons;
		try {
			String resultStr = HttpUtil.get(getUserInfoUrl);
			responseJons = new JSONObject(resultStr);
			System.out.println(responseJons.toString());
			if ("1".equals(responseJons.getString("msg"))) {
				responseData = responseJons.getJSONObject("data");
				if (!responseData.isNull("total_score"))
					UserSession.totalScore = responseData.getInt("total_score");
				else
					UserSession.totalScore = 0;
			}								
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	final void loadShopInfo ()
	{
		// The shop id goes in the user_id parameter and the current user in my_id.
		String getShopInfoUrl = "http://api.shop.example/?index&mod=appapi&apikey=YOUR_API_KEY"
		+ "&apitype=getcominfo&user_id=" + shopId + "&my_id=" + UserSession.userId;
		JSONObject responseJons;
		try {
			String resultStr = HttpUtil.get(getShopInfoUrl);
			responseJons = new JSONObject(resultStr);
			System.out.println(responseJons.toString());
			if ("1".equals(responseJons.getString("msg"))) {
				responseData = responseJons.getJSONObject("data");
				// vip_score falls back to 0 when it is null or not an integer; a non-"1" reply
				// leaves vipScore as it was.
				if (!responseData.isNull("vip_score"))
					try {
						vipScore = responseData.getInt("vip_score");
					} catch (Exception e) {
						e.printStackTrace();
						vipScore = 0;
					}
				else
					vipScore = 0;
			}								
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	int vipScore;
	/**
	 * Sends status 8 for payOrderId; resultMsg gets the server's msg on both branches, or a fixed
	 * error text when the request or parsing fails.
	 */
	final void updatePayOrderStatus() {
		String updatePayOrderUrl = "http://api.shop.example/?index&mod=appapi&apikey=YOUR_API_KEY"
				+ "&apitype=updatepayorderstatus&order_id="
				+ payOrderId + "&status=8";
		JSONObject getOrderJons;
		try {
			String resultStr = HttpUtil
					.get(updatePayOrderUrl);
			getOrderJons = new JSONObject(resultStr);

			if ("1".equals(getOrderJons.getString("msg"))) {
				resultMsg = getOrderJons.getString("msg");
			} else {
				resultMsg = getOrderJons.getString("msg");				
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultMsg = "获取的数据异常";
		}
	}
	
	/**
	 * Posts to the finishorder endpoint, repeating apitype and order_id as form parameters;
	 * resultMsg is set the same way as in updatePayOrderStatus.
	 */
	final void finishOrder() {
		String finishOrderUrl = "http://api.shop.example/?index&mod=appapi&apikey=YOUR_API_KEY"
				+ "&apitype=finishorder&order_id="
				+ payOrderId;
		JSONObject getOrderJons;
		try {
	  		  List<NameValuePair> finishOrderParams = new ArrayList<NameValuePair>();
			    finishOrderParams.add(new BasicNameValuePair("apitype", "finishorder"));
			    finishOrderParams.add(new BasicNameValuePair("order_id", payOrderId));
			getOrderJons = HttpUtil
					.post(finishOrderUrl, finishOrderParams);

			if ("1".equals(getOrderJons.getString("msg"))) {
				resultMsg = getOrderJons.getString("msg");
			} else {
				resultMsg = getOrderJons.getString("msg");				
			}
		} catch (Exception e) {
			e.printStackTrace();
			resultMsg = "获取的数据异常";
		}
	}
}
