/*
 * Shows one product from its intent extras and lets the user add or remove units of it in the
 * shared cart AppState.cartItems, while keeping running totals for the product's shop only.
 * total_price and total_num are summed from cart entries whose shopId equals user_id. They then
 * change on plus and min clicks, and on cartChangeListener calls from the CartAdapter popup. After
 * each change, the cart icon, counter, amount and the order button are redrawn; the button is
 * enabled when total_price reaches start_price and total_num is positive. loadShopInfo fills the
 * shop's name, address and open flag, and mshopOpen must be positive before units can be added or
 * an order confirmed.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.CartAdapter;
import gallatix.qdliehuiapp.liehuiapponandroid.image.DrawableLoader;
import gallatix.qdliehuiapp.liehuiapponandroid.listener.CartChangeListener;
import gallatix.qdliehuiapp.liehuiapponandroid.model.CartItem;
import gallatix.qdliehuiapp.liehuiapponandroid.net.ApiConfig;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;

import org.json.JSONObject;

public class ItemDetailActivity extends Activity implements View.OnClickListener {
	private DrawableLoader imageLoader = DrawableLoader.getInstance();
	Handler handler = new Handler();
	PopupWindow mPopupWindow;
	private View pview;
	private TextView priceTV;
	private TextView vipPriceTV;
	private TextView introduceTV;
	private TextView nameTV;
	ImageView imgv;

	TextView mgouwushuliang;// 购物车商品数量

	private ImageView plus;// +
	ImageView min;// -
	TextView sign;// 确认订单 / 起送提示
	TextView count;// 要购买的数量

	private TextView clearall;// 清空选中商品
	private ArrayList<String> imageUrlList = new ArrayList<String>();// 商品图片地址
	CartChangeListener cartChangeListener;

	/**
	 * Sum over this shop's cart entries only, of unit price times count; entries from other shops
	 * are never counted.
	 */
	double total_price = 0;// 购买总价
	int total_num = 0;// 购物车商品总数

	Intent intent;
	/**
	 * When positive, or when main is true, a positive vip_price is charged per unit instead of
	 * price.
	 */
	int vip = 0;
	/**
	 * Minimum order amount: the order button is enabled only when total_price is at least this
	 * value and total_num is positive.
	 */
	double start_price = 0;
	private String imgURL;
	int mcount = 0;// 该商品购买数量
	int mshopOpen = 0;// 店铺营业状态，<=0 表示未加载完或休息中
	/**
	 * user_id holds the shop's id: cart entries are matched to it by shopId, and it is sent as
	 * "shopid" to the order screen.
	 */
	String id, user_id, shop_name, address;
	private String name;
	private String cont;
	TextView mamt, madder, mshop_name;
	/**
	 * When true, the two price labels read 原价 and 现价, and vip_price is charged as for a VIP user.
	 */
	boolean main;
	double fee_;

	/**
	 * Must run after setContentView. pview is the popup layout, so clearall is looked up there and
	 * not in the activity layout.
	 */
	private void initViews() {
		pview = getLayoutInflater().inflate(R.layout.buys_pop, null);
		imgv = (ImageView) findViewById(R.id.item_img);
		priceTV = (TextView) findViewById(R.id.price);
		clearall = (TextView) pview.findViewById(R.id.clearall);
		vipPriceTV = (TextView) findViewById(R.id.vip_price);
		introduceTV = (TextView) findViewById(R.id.introduce);
		count = (TextView) findViewById(R.id.count);

		mgouwushuliang = (TextView) findViewById(R.id.gouwushuliang);

		sign = (TextView) findViewById(R.id.certain);

		mfee = (TextView) findViewById(R.id.fee);
		plus = (ImageView) findViewById(R.id.plus);
		min = (ImageView) findViewById(R.id.min);

		mgouwu = (ImageView) findViewById(R.id.gouwuche);
		mamt = (TextView) findViewById(R.id.amt);
		nameTV = (TextView) findViewById(R.id.item_name);
		mshop_name = (TextView) findViewById(R.id.shop_name);
		madder = (TextView) findViewById(R.id.addr);
		t1 = (TextView) findViewById(R.id.textp1);
		t2 = (TextView) findViewById(R.id.textp2);
	}

	private void loadIntentData() {
		id = intent.getStringExtra("pid");
		name = intent.getStringExtra("name");
		imgURL = intent.getStringExtra("imgsrc");
		user_id = intent.getStringExtra("user_id");
		vip = getIntent().getIntExtra("vip", 0);
		main = getIntent().getBooleanExtra("main", false);
		if (main) {
			t1.setText("原价");
			t2.setText("现价");
		}

		// 查询店铺信息
		Thread t = new Thread(new ItemDetailLoadRunnable(this));
		t.start();
		start_price = intent.getDoubleExtra("start_price", 0);
		// fee arrives as an int extra (a double one from ShopDetails) and is widened to double, so it is shown as, for example,
		// "配送费:5.0".
		fee_ = intent.getDoubleExtra("fee", intent.getIntExtra("fee", 0));
		// Price and unit are joined as text, so a price of 12.5 with unit 个 shows "12.5/个".
		priceTV.setText(intent.getDoubleExtra("price", 0) + "/"
				+ intent.getStringExtra("danwei"));
		if (intent.getDoubleExtra("vip_price", 0) > 0) {
			vipPriceTV.setText(intent.getDoubleExtra("vip_price", 0) + "/"
					+ intent.getStringExtra("danwei"));
		} else {
			vipPriceTV.setText("无");
		}
		nameTV.setText(name);
		cont = intent.getStringExtra("cont");
		introduceTV.setText(cont);
		// Called by the popup's adapter once per unit: p is that unit's price and xz tells whether
		// it was added (true) or removed (false). The totals move by one unit, and then every
		// widget is redrawn from them.
		cartChangeListener = new CartChangeListener() {
			@Override
			public void onCartChanged(double p, boolean xz) {
				int c = 1; String pid = id; // one unit per call; pid: this screen's product
				if (xz) {
					total_price += p;
					total_num += c;
				} else {
					total_price -= p;
					total_num -= c;
				}
				if (total_price > 0 && total_num > 0) {
					mamt.setText("￥"
							+ new DecimalFormat("#.##")
									.format(total_price));
					mgouwushuliang.setText("" + total_num);
					mgouwushuliang.setVisibility(View.VISIBLE);
					mgouwu.setImageResource(R.drawable.gouwuche_cheng);
					mgouwu.setOnClickListener(ItemDetailActivity.this);
				} else {
					mgouwushuliang.setVisibility(View.GONE);
					mgouwu.setImageResource(R.drawable.gouwuche_hui);
					mgouwu.setOnClickListener(null);
				}

				// The popup may have changed or removed this product's entry, so mcount is re-read
				// from the shared cart rather than kept locally.
				if (AppState.cartItems.containsKey(pid)) {

					mcount = AppState.cartItems.get(pid).count;
					count.setText(""+mcount);
					min.setVisibility(View.VISIBLE);
					mgouwu.setImageResource(R.drawable.gouwuche_cheng);
					mgouwu.setOnClickListener(ItemDetailActivity.this);
				} else {
					// the popup took this product out of the cart
					mcount = 0;
					count.setText("0");
					min.setVisibility(View.GONE);
				}

				// Example: start_price 20 and total_price 12.5 give a grey button reading
				// "还差7.5元起送", with no click handler.
				if (total_price >= start_price && total_num > 0) {
					sign.setText("确认订单");
					sign.setOnClickListener(ItemDetailActivity.this);
					sign.setBackgroundColor(Color.rgb(255, 121, 26));
				} else {
					sign.setOnClickListener(null);
					sign.setText("还差"
							+ new DecimalFormat("#.##").format(start_price
									- total_price) + "元起送");
					sign.setBackgroundColor(Color.GRAY);
				}
			}
		};
		// Restores this product's quantity from the shared cart, so reopening the screen shows the
		// units already added.
		if (AppState.cartItems.containsKey(id)) {

			mcount = AppState.cartItems.get(id).count;
			count.setText(""+mcount);
			min.setVisibility(View.VISIBLE);
			mgouwu.setImageResource(R.drawable.gouwuche_cheng);
			mgouwu.setOnClickListener(ItemDetailActivity.this);

			if (total_price >= start_price && total_num > 0) {
				sign.setText("确认订单");
				sign.setOnClickListener(ItemDetailActivity.this);
				sign.setBackgroundColor(Color.rgb(255, 121, 26));
			} else {
				sign.setOnClickListener(null);
				sign.setText("还差"
						+ new DecimalFormat("#.##").format(start_price
								- total_price) + "元起送");
				sign.setBackgroundColor(Color.GRAY);
			}
		}
		imageUrlList.add(imgURL);
		DrawableLoader loader = DrawableLoader.getInstance();
		// Relative image paths are prefixed with ApiConfig.baseUrl; paths already starting with
		// "http" are used as they are.
		if (imgURL != null && imgURL.length() > 0) {
			if (!imgURL.startsWith("http")) {
				imgURL = ApiConfig.baseUrl + imgURL;
			}
			loader.display(imgURL,
					imgv, AppState.imageOptions, new SimpleImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}
					});
		} else {
			imgv.setImageResource(R.drawable.item_default);
		}
		if (imgURL != null && imgURL.length() > 0) {
			if (!imgURL.startsWith("http")) {
				imgURL = ApiConfig.baseUrl + imgURL;
			}
			loader.display(imgURL,
					imgv, AppState.imageOptions, new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
						}

						@Override
						public void onLoadingFailed(String imageUri,
								View view, FailReason failReason) {
						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, final Bitmap loadedImage) {
							// The image becomes clickable only after it has loaded, and the click
							// opens ImageViewActivity.
							imgv.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent i = new Intent(
											ItemDetailActivity.this,
											ImageViewActivity.class);
									// Every "thumb" substring is removed from the URL before it is
									// handed to the full-size viewer.
									String urlc = imgURL.replace("thumb", "");
									i.putExtra("imgsrc",
											urlc.startsWith("http") ? urlc
													: (ApiConfig.baseUrl + urlc));
									startActivity(i);
								}
							});
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {
						}
					});
		}
		plus.setOnClickListener(this);
		min.setOnClickListener(this);
		mfee.setText("配送费:" + fee_);
		// Seeds the totals from this shop's entries. For example, entries 3.5×2 and 10×1 give
		// total_price 17 and total_num 3. An entry with a null shopId throws inside the try and is
		// skipped.
		for (Map.Entry<String, CartItem> cartItem : AppState.cartItems.entrySet()) {
			CartItem item = cartItem.getValue();
			try {
				if (item.shopId.equals(user_id)) {
					total_price = total_price + (item.price * item.count);
					total_num = total_num + item.count;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		if (total_num > 0) {
			mamt.setText("￥" + new DecimalFormat("#.##").format(total_price));
			mgouwushuliang.setText("" + total_num);
			mgouwushuliang.setVisibility(View.VISIBLE);
			mgouwu.setImageResource(R.drawable.gouwuche_cheng);
			mgouwu.setOnClickListener(ItemDetailActivity.this);
		} else {
			mamt.setText("￥" + new DecimalFormat("#.##").format(total_price));
			mgouwushuliang.setVisibility(View.GONE);
			mgouwu.setImageResource(R.drawable.gouwuche_hui);
			mgouwu.setOnClickListener(null);
			sign.setOnClickListener(null);
			sign.setText("还差"
					+ new DecimalFormat("#.##").format(start_price
							- total_price) + "元起送");
			sign.setBackgroundColor(Color.GRAY);
		}
		// Runs after the totals are summed, so it sets the final button state whichever branch ran
		// above.
		if (total_price >= start_price && total_num > 0) {
			sign.setText("确认订单");
			sign.setOnClickListener(ItemDetailActivity.this);
			sign.setBackgroundColor(Color.rgb(255, 121, 26));
		} else {
			sign.setOnClickListener(null);
			sign.setText("还差"
					+ new DecimalFormat("#.##").format(start_price
							- total_price) + "元起送");
			sign.setBackgroundColor(Color.GRAY);
		}

	}

	Runnable run = new Runnable() {

		@Override
		public void run() {
			loadShopInfo();
		}

	};
	private TextView t1;
	private TextView t2;

	/**
	 * Blocks on an HTTP request for the shop of user_id. Only a "msg" of "1" fills address,
	 * shop_name and mshopOpen. Any network or JSON failure is printed and leaves them unchanged,
	 * so ordering stays blocked.
	 */
	final void loadShopInfo() {
		try {
			String url = "http://shop-api.example/?index&mod=appapi&apikey=API_KEY_PLACEHOLDER&apitype=getcominfo&user_id="
					+ user_id;
			String response = HttpUtil.get(url);
			JSONObject json = new JSONObject(response);
			System.out.println(json.toString());
			String msg = json.getString("msg");
			if ("1".equals(msg)) {
				JSONObject dt = json.getJSONObject("data");
				address = dt.getString("com_add");
				shop_name = dt.getString("com_name");
				mshopOpen = dt.getInt("com_open");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private TextView mfee;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.plus:
			// A closed or not-yet-loaded shop (mshopOpen ≤ 0) stops the click before any count or
			// total changes.
			if (mshopOpen <= 0) {
				Toast.makeText(this, "店家信息未加载完或者商家休息中", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			mcount++;
			// Unit price choice. For example, with price 10, vip_price 8 and vip 1, each click
			// adds 8. With vip_price 0 it adds 10. With vip 0 and main false it always adds price.
			if (vip > 0 || main) {
				if(intent.getDoubleExtra("vip_price", 0)>0){
					total_price = total_price + intent.getDoubleExtra("vip_price", 0);
				}else{
					total_price = total_price + intent.getDoubleExtra("price", 0);
				}
			} else {
				total_price = total_price + intent.getDoubleExtra("price", 0);
			}
			total_num += 1;
			mamt.setText("￥" + new DecimalFormat("#.##").format(total_price));
			mgouwushuliang.setText("" + total_num);
			mgouwushuliang.setVisibility(View.VISIBLE);
			count.setText("" + mcount);
			// Only count is updated on an existing entry. A new entry records the unit price
			// chosen above and that price times mcount.
			if (AppState.cartItems.containsKey(id)) {
				CartItem item = AppState.cartItems.get(id);
				item.count = mcount;
			} else {
				if (vip > 0 || main) {
					if(intent.getDoubleExtra("vip_price", 0)>0){
					AppState.cartItems.put(
							id,
							new CartItem(id, user_id, name, mcount, intent
									.getDoubleExtra("vip_price", 0),intent
									.getDoubleExtra("vip_price", 0)
									* mcount));
				}else{
					AppState.cartItems.put(
							id,
							new CartItem(id, user_id, name, mcount, intent
									.getDoubleExtra("price", 0),intent
									.getDoubleExtra("price", 0)
									* mcount));
				}
				} else {
					AppState.cartItems.put(
							id,
							new CartItem(id, user_id, name, mcount, intent
									.getDoubleExtra("price", 0),intent
									.getDoubleExtra("price", 0)
									* mcount));
				}
			}

			if (mcount >= 1) {
				min.setVisibility(View.VISIBLE);
				mgouwu.setImageResource(R.drawable.gouwuche_cheng);
				mgouwu.setOnClickListener(ItemDetailActivity.this);
			}
			if (total_price >= start_price && total_num > 0) {
				sign.setText("确认订单");
				sign.setOnClickListener(ItemDetailActivity.this);
				sign.setBackgroundColor(Color.rgb(255, 121, 26));
			} else {
				sign.setOnClickListener(null);
				sign.setText("还差"
						+ new DecimalFormat("#.##").format(start_price
								- total_price) + "元起送");
				sign.setBackgroundColor(Color.GRAY);
			}
			break;
		case R.id.min:
			// At zero there is nothing to subtract: the entry is dropped if present and the totals
			// are left alone.
			if (mcount <= 0) {
				if (AppState.cartItems.containsKey(id)) {
					AppState.cartItems.remove(id);
				}
				return;
			}
			mcount--;
			if (vip > 0 || main) {
				if(intent.getDoubleExtra("vip_price", 0)>0){
					total_price = total_price - intent.getDoubleExtra("vip_price", 0);
				}else{
					total_price = total_price - intent.getDoubleExtra("price", 0);
				}
			} else {
				total_price = total_price - intent.getDoubleExtra("price", 0);
			}
			total_num--;
			count.setText("" + mcount);
			if (AppState.cartItems.containsKey(id)) {
				AppState.cartItems.get(id).count = mcount;
			}
			mamt.setText("￥" + new DecimalFormat("#.##").format(total_price));
			// When nothing is left for this shop, the counter is hidden, the cart icon goes grey
			// and stops responding, and the amount reads 购物车是空的.
			if (total_price <=0 && total_num <= 0) {
				min.setVisibility(View.GONE);
				total_num = 0;
				mcount = 0;
				mgouwushuliang.setText("" + total_num);
				mgouwushuliang.setVisibility(View.GONE);
				mgouwu.setImageResource(R.drawable.gouwuche_hui);
				mgouwu.setOnClickListener(null);
				mamt.setText("购物车是空的");
			} else {
				mgouwushuliang.setText("" + total_num);
				mgouwushuliang.setVisibility(View.VISIBLE);
			}
			// Falling below start_price only disables ordering; the product stays in the cart.
			if(start_price>total_price){
				sign.setOnClickListener(null);
				sign.setText("还差"
						+ new DecimalFormat("#.##").format(start_price
								- total_price) + "元起送");
				sign.setBackgroundColor(Color.GRAY);
			}else{
				sign.setText("确认订单");
				sign.setOnClickListener(ItemDetailActivity.this);
				sign.setBackgroundColor(Color.rgb(255, 121, 26));
			}
			// Overrides the branch above when nothing is left. For example, with start_price 0 and
			// total 0 the button would otherwise read 确认订单, but here it reads "还差0元起送".
			if (total_num <= 0) {
				sign.setOnClickListener(null);
				sign.setText("还差"
						+ new DecimalFormat("#.##").format(start_price
								- total_price) + "元起送");
				sign.setBackgroundColor(Color.GRAY);
			}
			// The entry leaves the shared cart once its count reaches zero, so later screens do
			// not see a zero-count item.
			if (mcount <= 0) {
				if (AppState.cartItems.containsKey(id)) {
					AppState.cartItems.remove(id);
				}
			}
			break;
		// Lists this shop's cart items in a popup. Changes made there come back through cartChangeListener.
		case R.id.gouwuche:
			// Holds this shop's entries only; the adapter shows this list, and clearall empties
			// it.
			final ArrayList<CartItem> list = new ArrayList<CartItem>();
			for (Map.Entry<String, CartItem> cartItem : AppState.cartItems
					.entrySet()) {
				CartItem item = cartItem.getValue();
				try {
					if (item.shopId.equals(user_id)) {
						list.add(item);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			final CartAdapter adapter = new CartAdapter(this, R.layout.buys_item, list);
			adapter.setChangeListener(cartChangeListener);
			ListView category = (ListView) pview.findViewById(R.id.category);
			category.setAdapter(adapter);

			clearall.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Empties this shop's part of the shared cart and resets the totals and the counter.
					Iterator<CartItem> it = AppState.cartItems.values().iterator();
					while (it.hasNext()) {
						if (user_id.equals(it.next().shopId)) {
							// Removing through the iterator lets entries be dropped while the
							// cart's values are still being walked.
							it.remove();
						}
					}
					list.clear();
					total_price = 0;
					total_num = 0;
					mcount = 0;
					count.setText("0");
					min.setVisibility(View.GONE);
					mgouwu.setImageResource(R.drawable.gouwuche_hui);
					mgouwu.setOnClickListener(null);
					mgouwushuliang.setText(">0");
					mgouwushuliang.setVisibility(View.GONE);
					sign.setOnClickListener(null);
					sign.setText("还差"
							+ new DecimalFormat("#.##").format(start_price
									- total_price) + "元起送");
					sign.setBackgroundColor(Color.GRAY);
					mamt.setText("购物车是空的");
					adapter.notifyDataSetChanged();
				}
			});
			
			// A new popup is built on each click. It is focusable, and with a background set and
			// outside touches enabled, a tap outside it closes it.
			mPopupWindow = new PopupWindow(pview, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, true);
			
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setTouchable(true);
			mPopupWindow.setAnimationStyle(R.style.AnimBottom);
			mPopupWindow.showAtLocation((View) findViewById(R.id.lay), Gravity.BOTTOM,
					0, 0);

			break;

		case R.id.certain:
			// Confirming needs both a loaded, open shop and a logged-in user; without a login the
			// user is sent to LoginActivity and this screen stays open.
			if(mshopOpen<=0){
				Toast.makeText(this, "店家信息未加载完或者商家休息中", Toast.LENGTH_SHORT)
				.show();
				break;
			}
			if(UserSession.userId==null||UserSession.userId.length()<1){
				startActivity(new Intent(this, LoginActivity.class));
				break;
			}
			Intent i2 = new Intent(this, SubmitOrderActivity.class);
			i2.putExtra("shopid", user_id);
			// The fee travels as text, for example "5.0", and this screen closes once the order
			// screen starts.
			i2.putExtra("feestr", "" + fee_);
			startActivity(i2);
			finish();
			break;

		default:
			break;
		}

	}

	ImageView mgouwu;// 购物车logo

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// intent must be set before initViews and loadIntentData, and the views must exist before
		// loadIntentData writes to them.
		setContentView(R.layout.activity_item_detail);

		intent = getIntent();
		initViews();
		loadIntentData();
	}

}
