/*
 * Shows one shop's detail screen as three swipeable pages: products by category, comments, and
 * shop information. A ViewPager holds the pages and three tab titles switch between them. onCreate
 * binds the widgets, then sets up the tabs, reads the favourite state from the launch Intent and
 * attaches listeners. onResume starts worker threads that fetch shop info and categories over
 * HTTP. The load methods block on the network, parse JSON, and either fill fields or return fresh
 * lists, printing any error and keeping whatever was parsed. Product counts come from the shared
 * AppState.cartItems map, and a cart click opens a popup listing this shop's cart items.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.CartAdapter;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.CategoryAdapter;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.CommentAdapter;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.ProductAdapter;
import gallatix.qdliehuiapp.liehuiapponandroid.listener.CartChangeListener;
import gallatix.qdliehuiapp.liehuiapponandroid.model.CartItem;
import gallatix.qdliehuiapp.liehuiapponandroid.model.CategoryItem;
import gallatix.qdliehuiapp.liehuiapponandroid.model.CommentItem;
import gallatix.qdliehuiapp.liehuiapponandroid.model.Product;
import gallatix.qdliehuiapp.liehuiapponandroid.net.ApiConfig;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;
import gallatix.qdliehuiapp.liehuiapponandroid.image.DrawableLoader;
import gallatix.qdliehuiapp.liehuiapponandroid.widget.RoundAngleSquarImageView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  商铺详情
 */
public class ShopDetails extends Activity implements OnClickListener {

	/**
	 * Static, so every instance of this Activity shares this one Handler.
	 */
	static Handler uiHandler = new Handler();

	ProgressDialog progressDialog;
	TextView collectText;
	TextView phoneText;
	TextView addressText;
	TextView scopeText;
	TextView feeText;
	TextView noticeText;
	TextView pickupTimeText;
	TextView startPriceText;
	TextView cartCountText;
	TextView pickupTimeText2;

	TextView shopNameText;
	TextView shopNameText2;

	TextView statusText;

	TextView point;
	TextView pointText2;

    /**
     * Number of filled stars out of maxStars; loadShopInfo sets it from the "star" field and
     * showStars reads it.
     */
    private int starLevel;
	private final int maxStars = 5;
	private LinearLayout starsLayout;
	RoundAngleSquarImageView headImage;
	RoundAngleSquarImageView headImage2;
	DrawableLoader imageLoader = DrawableLoader.getInstance();
	
	CheckBox statusCheckBox;
	
	/**
	 * Taken from the "uid" Intent extra in initData and sent URL-encoded in every request; it
	 * stays empty until initData runs.
	 */
	public String shopId = "";
	/**
	 * loadShopInfo fills these on a worker thread; they start as empty strings, so reads before a
	 * load finishes never see null.
	 */
	public String shopImageUrl = "", remark = "", shopName = "", notice = "", 
			scope = "", address = "", phone = "", fee = "", scoreText = "",
			pickupTime = "", startPriceText2 = "";
	/**
	 * Set by loadShopInfo from the integer "start_price" field, so it always holds a whole number
	 * such as 20.0.
	 */
	double startPrice;
	double amount = 0;
	
	TextView orderNoticeText;
	TextView confirmButton;
	TextView amountText;
	TextView orderFeeText;
	
	ArrayList categories = new ArrayList();
	ArrayList products = new ArrayList();
	ArrayList comments = new ArrayList();
	List tabTitles = new ArrayList();
	
	ImageView closeButton;
	RelativeLayout closeLayout;
	
	/**
	 * Index of the selected page: 0 is products, 1 is comments, 2 is shop info, matching the order
	 * pages are added in initTabs.
	 */
	int currentTab = 0;
	
	private List pageViews;
	private View shopPage;
	private View itemsPage;
	private View shopItemsPage;

	private TextView tab1;
	private TextView tab2;
	private TextView tab3;

	ViewPager pager;

	
	private ImageView tabCursor;
	private LinearLayout tabHost;
	
	private View popupView;
	private PopupWindow popupWindow;
	private TextView clearAllText;
	private Intent launchIntent;

	/**
	 * barWidth is the measured tab bar width and tabWidth is one third of it. scaleRatio uses
	 * integer division, so a 1080px bar on a 1080px screen gives 1 and any narrower bar gives 0.
	 */
	private int scaleRatio, screenWidth, barWidth, tabWidth;
	
	CategoryAdapter categoryAdapter;
	ProductAdapter productAdapter;
	CommentAdapter commentAdapter;
	
	ListView typeList;
	ListView itemList;
	ListView commentList;
	
	ImageView cartIcon;
	
	/**
	 * Holds the last "msg" status read by loadProducts or loadCategories.
	 */
	private String msgCode;
	String collectMsg, companyId, cateId;
	
	ImageView tabCursor1;
	ImageView tabCursor2;
	ImageView tabCursor3;

	Resources resources;
	
	/**
	 * collection comes from the Intent and picks the favourite icon; vip comes from the Intent and
	 * may be overridden by the "isvip" field in loadShopInfo.
	 */
	int collection, vip;

	CartChangeListener cartListener;
	/**
	 * comOpen is copied from the "com_open" field of the shop response.
	 */
	int cartCount, comOpen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_details);
		// initViews must run before initData, because initData calls initTabs, which uses the tab
		// views and the inflated pages.
		launchIntent = getIntent();
		initViews();
		initData();
	}
	
	/**
	 * Inflates the three page layouts with no parent so the ViewPager can host them. Each widget
	 * is then looked up in the root that holds it; the root matters because R.id.fee and
	 * R.id.notice exist both in the products page and in the shop page.
	 */
	private void initViews() {
		resources = getResources();
		
		LayoutInflater inflater = getLayoutInflater();
		popupView = inflater.inflate(R.layout.buys_pop, null);

		clearAllText = (TextView)popupView.findViewById(R.id.clearall);

		shopItemsPage = inflater.inflate(R.layout.page_shop_items, null);
		itemsPage = inflater.inflate(R.layout.page_items, null);
		shopPage = inflater.inflate(R.layout.page_shop, null);
		
		tab1 = (TextView)findViewById(R.id.text1);
		tab2 = (TextView)findViewById(R.id.text2);
		tab3 = (TextView)findViewById(R.id.text3);
		collectText = (TextView)findViewById(R.id.shoucang);


		typeList = (ListView)shopItemsPage.findViewById(R.id.types);
		itemList = (ListView)shopItemsPage.findViewById(R.id.items);
		orderNoticeText = (TextView)shopItemsPage.findViewById(R.id.notice);
		confirmButton = (TextView)shopItemsPage.findViewById(R.id.certain);
		orderFeeText = (TextView)shopItemsPage.findViewById(R.id.fee);
		amountText = (TextView)shopItemsPage.findViewById(R.id.amt);

		closeButton = (ImageView)shopItemsPage.findViewById(R.id.close);
		closeLayout = (RelativeLayout)shopItemsPage.findViewById(R.id.nl);
		commentList = (ListView)itemsPage.findViewById(R.id.pinglun_list);

		statusText = (TextView)shopPage.findViewById(R.id.statustxt);

		phoneText = (TextView)shopPage.findViewById(R.id.phone);
		addressText = (TextView)shopPage.findViewById(R.id.addr);

		scopeText = (TextView)shopPage.findViewById(R.id.fanwei);
		feeText = (TextView)shopPage.findViewById(R.id.fee);
		noticeText = (TextView)shopPage.findViewById(R.id.notice);
		pickupTimeText = (TextView)shopPage.findViewById(R.id.ptime);
		pickupTimeText2 = (TextView)shopItemsPage.findViewById(R.id.ptime2);		
		startPriceText = (TextView)shopPage.findViewById(R.id.startprice);
		headImage = (RoundAngleSquarImageView)shopPage.findViewById(R.id.personal_head_img);
		headImage2 = (RoundAngleSquarImageView)itemsPage.findViewById(R.id.personal_head_img2);
		shopNameText2 = (TextView)itemsPage.findViewById(R.id.shop_name2);
		pointText2 = (TextView)itemsPage.findViewById(R.id.point2);
		
		shopNameText = (TextView)shopPage.findViewById(R.id.shop_name);
		statusCheckBox = (CheckBox)shopPage.findViewById(R.id.status);

		point = (TextView)shopPage.findViewById(R.id.point);
		starsLayout = (LinearLayout)shopPage.findViewById(R.id.stars_layout);		
		tabHost = (LinearLayout)findViewById(R.id.tab_host);
		tabCursor = (ImageView)findViewById(R.id.cursor);
		tabCursor1 = (ImageView)findViewById(R.id.cursor1);
		tabCursor2 = (ImageView)findViewById(R.id.cursor2);
		tabCursor3 = (ImageView)findViewById(R.id.cursor3);
		cartIcon = (ImageView)shopItemsPage.findViewById(R.id.gouwuche);
		cartCountText = (TextView)shopItemsPage.findViewById(R.id.gouwushuliang);
	}
		
	/**
	 * Wires the tabs first, then reads the Intent extras. A missing "collection" extra defaults to
	 * 0, which selects the non-white heart icon.
	 */
	private void initData() {
		initTabs();
		
		shopId = getIntent().getStringExtra("uid");
		collection = getIntent().getIntExtra("collection", 0);
		vip = getIntent().getIntExtra("vip", 0);
		
		if(collection > 0) {
			collectText.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.shoucang_white), null);
		} else {
			collectText.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.shoucang_xin), null);
		}
		
		// Created once and passed to every cart popup adapter built in onClick.
		cartListener = new CartChangeHandler(this);
		typeList.setOnItemClickListener(new CategoryClickListener(this));
		collectText.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}
	
	Runnable loadShopTask = new ShopDetailsRefreshTask(this);

    Runnable collectTask = new FavoriteToggleTask(this);

    /**
     * Blocking HTTP GET, so it must run off the main thread. Fields change only when "msg" is "1".
     * Because they are assigned one by one, an exception partway through leaves the earlier ones
     * updated and the later ones unchanged.
     */
    final void loadShopInfo() {
        try {
            String url = "http://shop.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=getcominfo&user_id="+ encodeParam(shopId) +"&my_id="+encodeParam(UserSession.userId);

            String result = HttpUtil.get(url);
            JSONObject jsonObject = new JSONObject(result);
            System.out.println(jsonObject.toString());
            String msg = jsonObject.getString("msg");
            if (msg.equals("1")) {
                JSONObject reminderDetails = jsonObject.getJSONObject("data");
                if (!reminderDetails.isNull("imgsrc")) {
                    shopImageUrl = reminderDetails.getString("imgsrc");
                }
                address = reminderDetails.getString("com_add");
                // The score keeps one decimal place, for example 4.56 becomes "4.6" and 3 becomes
                // "3.0".
                DecimalFormat format = new DecimalFormat("#0.0");
                scoreText = format.format(reminderDetails.getDouble("score"));
                phone = reminderDetails.getString("phone");
                shopName = reminderDetails.getString("com_name");
                scope = reminderDetails.getString("fanwei");
                fee = reminderDetails.getString("fee");
                notice = reminderDetails.getString("notice");
                comOpen = reminderDetails.getInt("com_open");
                starLevel = reminderDetails.getInt("star");
                // Both values are read as ints and turned into strings. A start_price of 20.5 is
                // truncated by getInt, giving "20" and then 20.0.
                pickupTime = ""+reminderDetails.getInt("ptime");
                startPriceText2 = ""+reminderDetails.getInt("start_price");
                startPrice = Double.parseDouble(startPriceText2);
                // The Intent's vip value is replaced only when the response carries a non-null
                // "isvip".
                if (!reminderDetails.isNull("isvip"))
                    vip = reminderDetails.getInt("isvip");
                // Writes to the shared UserSession, so other screens see this cash value; a null
                // "cash" resets it to 0.
                if (!reminderDetails.isNull("cash")) {
                    UserSession.cash = reminderDetails.getDouble("cash");
                } else
                    UserSession.cash = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

	/**
	 * Touches views, so it must run on the UI thread. Old stars are removed first so repeated
	 * calls do not stack them. With starLevel 3 it draws three star images and two star_dis
	 * images; any value of 5 or more fills all five.
	 */
	final void showStars() {
		if (starsLayout.getChildCount() > 0) {
			starsLayout.removeAllViews();
		}
		for (int i = 0; i < maxStars; i++) {
			ImageView star = new ImageView(this);
			if (i < starLevel)
				star.setImageResource(R.drawable.star);
			else
				star.setImageResource(R.drawable.star_dis);
			star.setPadding(5, 0, 5, 0);
			starsLayout.addView(star);
		}
	}

    /**
     * Blocking GET that stores the raw "msg" in collectMsg; an exception leaves the previous
     * collectMsg in place.
     */
    final void addCollection() {
        try {
            String url = "http://shop.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=addusercollect&shop_id="+ encodeParam(shopId)+"&user_id="+encodeParam(UserSession.userId);

            String result = HttpUtil.get(url);
            JSONObject jsonObject = new JSONObject(result);

            collectMsg = jsonObject.getString("msg");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * The tab indexes passed to TabClickListener match the page order added below: 0 is the
	 * products page, 1 the comments page, 2 the shop page.
	 */
	public void initTabs() {
		tab1.setOnClickListener(new TabClickListener(ShopDetails.this, 0));
		tab2.setOnClickListener(new TabClickListener(ShopDetails.this, 1));
		tab3.setOnClickListener(new TabClickListener(ShopDetails.this, 2));
		
		tabTitles.add(tab1);
		tabTitles.add(tab2);
		tabTitles.add(tab3);

		pager = (ViewPager)findViewById(R.id.vPager);
		pageViews = new ArrayList();

		pageViews.add(shopItemsPage);
		pageViews.add(itemsPage);
		pageViews.add(shopPage);

		// The bar has not been laid out yet during onCreate, so it is measured with UNSPECIFIED
		// specs to get its natural width.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		tabHost.measure(w, h);
		barWidth = tabHost.getMeasuredWidth();

		// For example, a 720px bar gives a 240px cursor covering one tab.
		tabWidth = barWidth / 3;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)tabCursor.getLayoutParams();
		params.width = tabWidth;
		tabCursor.setLayoutParams(params);

		DisplayMetrics metric = new DisplayMetrics();
		WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metric);
		screenWidth = metric.widthPixels;
		scaleRatio = barWidth / screenWidth;
		
		pager.setAdapter(new ImagePagerAdapter(this, pageViews));
		pager.setCurrentItem(0);

		pager.setOnPageChangeListener(new ShopPageChangeListener(this));
		itemList.setOnItemClickListener(new ShopItemClickListener(this));
	}

	Runnable productsTask = new ProductListLoader(this);

	/**
	 * Fetches at most 100 products of category cateId starting at 0; a null cateId is sent as the
	 * text "null". It returns a new list and leaves the products field untouched.
	 */
	public ArrayList loadProducts() {
		String url = "http://shop.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=getproductlistbycompany&user_id="+ encodeParam(shopId) +"&limit=100&num=0&cate="+encodeParam(cateId);
		ArrayList products = new ArrayList();
		try {
			String result = HttpUtil.get(url);
			
			JSONObject jsonObject = new JSONObject(result); 
	        msgCode = jsonObject.getString("msg");
	        
	        if (msgCode.equals("1")) {
	        	msgCode = "1";
	        	JSONArray productArray = jsonObject.getJSONArray("data");
	        	for (int i = 0; i < productArray.length(); i++){  
	        		// Each product is parsed in its own try, so a malformed entry is skipped and
	        		// the rest still load.
	        		try {
	    		        JSONObject productItem = (JSONObject)productArray.get(i);
	    		        double oldPrice = 0;
	    		        // A missing "price" or "vip_price" becomes 0, and "danwei" is used only
	    		        // when it is non-empty.
	    		        if (!productItem.isNull("price"))
	    		        	oldPrice = productItem.getDouble("price");
	    		        double price = 0;
	    		        if (!productItem.isNull("vip_price"))
	    		        	price = productItem.getDouble("vip_price");
	    		        String unit = "";
	    		        if (!productItem.isNull("danwei"))
	    		        	if (productItem.getString("danwei").length() > 0)
	    		        		unit = productItem.getString("danwei");
	    		        Product product = new Product(productItem.getString("id"),
	    		        		productItem.getString("name"), productItem.getString("imgsrc"), 
	    		        		companyId, productItem.getString("user_id"),
	    		        		oldPrice, price);
	    		        // Copies the quantity already in the cart, keyed by product id, so the
	    		        // counts survive a reload.
	    		        if (AppState.cartItems.containsKey(product.getId())) {
							CartItem cartItem = (CartItem) AppState.cartItems.get(product.getId());
							product.count = cartItem.count;
						}
	    		        product.vipFlag =  vip;
	    		        product.unit = unit;
	    		        product.content = productItem.getString("cont");
	    		        products.add(product);

	        		} catch (Exception e) {
	        			e.printStackTrace();
	        		}
	        	}

	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return products;
	}
	
	Runnable categoriesTask = new CategoryLoader(this);
	Runnable commentsTask = new CommentLoader(this);

	/**
	 * msgCode gets the response status in both branches. A missing name becomes "" and a missing
	 * id becomes 0.
	 */
	public ArrayList loadCategories() {
		String url = "http://shop.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=getcategory&user_id="+ encodeParam(shopId);
		ArrayList categories = new ArrayList();
		try {
			String result = HttpUtil.get(url);
			System.out.println("cates:"+result);
			
			JSONObject jsonObject = new JSONObject(result); 
	        String msgcode = jsonObject.getString("msg");
	        
	        if (msgcode.equals("1")) {
	        	msgCode = "1";
	        	JSONArray categoryArray = jsonObject.getJSONArray("data");
	        	for (int i = 0; i < categoryArray.length(); i++){  
	        	    JSONObject categoryItem = (JSONObject)categoryArray.get(i);
	        	    String name = "";
	        	    if (!categoryItem.isNull("name"))
	        	    	name = categoryItem.getString("name");
	        	    int id = 0;
	        	    if (!categoryItem.isNull("id"))
	        	    	id = categoryItem.getInt("id");
	    		    CategoryItem category = new CategoryItem(id, name);
	    		    categories.add(category);
	        	}
	        }
	        else {
				msgCode = msgcode;
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return categories;
	}

	/**
	 * Does not check "msg". If "data" is missing, the exception is caught and an empty list is
	 * returned.
	 */
	public ArrayList loadComments() {
		String url = "http://shop.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=getshoppinglun&type=com&user_id="+ encodeParam(shopId);
		ArrayList comments = new ArrayList();
		try {
			String result = HttpUtil.get(url);
	        JSONObject jsonObject = new JSONObject(result);
	        System.out.println(result);
	        JSONArray reviewsArray = jsonObject.getJSONArray("data");
	        
	        for (int i = 0; i < reviewsArray.length(); i++){  
	        	JSONObject reviewItem = (JSONObject)reviewsArray.get(i);
	        	
	        	String image = "";
	        	if (!reviewItem.isNull("imgsrc")) {
					image = reviewItem.getString("imgsrc");
					// relative avatar paths are prefixed with the server address
					if (!image.startsWith("http"))
						image = ApiConfig.baseUrl + image;
				}
				System.out.println("avatar:" + image);
				// "score" must be an int-readable value, otherwise this comment and all the ones
				// after it are dropped by the outer catch.
				CommentItem comment = new CommentItem(reviewItem.getString("id"), 
	        			reviewItem.getString("name"), image, "", 
	        			reviewItem.getString("cont"), reviewItem.getString("addtime"),
	        			reviewItem.getInt("score"));
	        	comments.add(comment);
	        	
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return comments;
	}
	
	/**
	 * Runs on the UI thread; only the favourite toggle starts a background thread.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.certain:
				// A null or empty userId sends the user to LoginActivity. Otherwise
				// SubmitOrderActivity gets the shop id and the fee string.
				if (null == UserSession.userId || UserSession.userId.length() < 1) {
					Intent intent = new Intent(this, LoginActivity.class);
					this.startActivity(intent);
				} else {
					Intent intent = new Intent(this, SubmitOrderActivity.class);
					intent.putExtra("shopid", shopId);
					intent.putExtra("feestr", fee);
					this.startActivity(intent);
				}
				break;
			case R.id.gouwuche: {
				// Keeps only cart items belonging to this shop. An item whose shopId is null
				// throws inside the per-item try and is skipped. The same list is shared by the
				// adapter and the clear-all listener.
				ArrayList products = new ArrayList();
				for (Map.Entry entry : AppState.cartItems.entrySet()) {
					CartItem cartItem = (CartItem) entry.getValue();
					try {
						if (cartItem.shopId.equals(shopId))
							products.add(cartItem);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				CartAdapter adapter = new CartAdapter(this, R.layout.buys_item, products);
				adapter.setChangeListener(cartListener);
				ListView pl = ((ListView) popupView.findViewById(R.id.category));
				pl.setAdapter(adapter);
				clearAllText.setOnClickListener(new ShopDetailsClearCartClickListener(this, products, adapter));

				// A new focusable popup is built on every click. The background drawable is what
				// lets setOutsideTouchable dismiss it on older platform versions.
				popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.setOutsideTouchable(true);
				popupWindow.setTouchable(true);
				popupWindow.setAnimationStyle(R.style.AnimBottom);
				popupWindow.showAtLocation((View) findViewById(R.id.lay), Gravity.BOTTOM, 0, 0);
			}
			break;
			case R.id.shoucang:
				// addCollection blocks on the network, so the toggle runs on a new thread.
				new Thread(collectTask).start();
				break;
			case R.id.close:
				closeLayout.setVisibility(View.GONE);
				break;
		}
		
	}

	/**
	 * String.valueOf turns null into "null", so encoding never sees null. For example, "a b&c"
	 * becomes "a+b%26c". UTF-8 is always supported, so the fallback returns the text unencoded
	 * only in theory.
	 */
	private static String encodeParam(String value) {
		String text = String.valueOf(value);
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}

	/**
	 * Reloads shop info and categories every time the screen returns, for example after login or
	 * order submission. The two threads run with no set order between them.
	 */
	@Override
	protected void onResume() {
	
		super.onResume();
		new Thread(loadShopTask).start();
		new Thread(categoriesTask).start();
	}
	
}
