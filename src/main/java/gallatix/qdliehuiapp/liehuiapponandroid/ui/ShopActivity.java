/*
 * Shows a shop's profile. On every resume it starts refreshRunnable, a ShopRefreshTask, on a
 * background thread. loadShopInfo fetches the shop's details by shopId and stores them in this
 * activity's fields and in UserSession.cash, and fillStars draws the rating from starCount. shopId
 * comes from the id extra, or from the logged-in user's id when that extra is absent. The back key
 * needs two presses to quit: the first sets exitPending and posts ShopLoadingReset 2500 ms later,
 * and the second ends the process.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;
import gallatix.qdliehuiapp.liehuiapponandroid.image.DrawableLoader;
import gallatix.qdliehuiapp.liehuiapponandroid.widget.RoundAngleSquarImageView;

import org.json.JSONObject;

public class ShopActivity extends Activity implements View.OnClickListener {
	private RelativeLayout personLayout;
	TextView noticeView;
	TextView shopNameView;
	RoundAngleSquarImageView headImage;
	CheckBox statusCheck;
	private LinearLayout starsLayout;
	TextView pointView,statusText, phoneView, addrView, fanweiView, feeView;
	/**
	 * The number of star slots drawn, of which starCount are filled.
	 */
	private final int maxStars = 5;
	ProgressDialog progressDialog;
	/**
	 * Set by the first back press; while it is true, the next back press ends the app.
	 */
	boolean exitPending = false;
	Handler handler = new Handler();
	DrawableLoader imageLoader = DrawableLoader.getInstance();
	
	/**
	 * These fields start empty, so they are never null before a load, and they are filled by
	 * loadShopInfo.
	 */
	public String shopId = "";
	public String imgSrc = "";
	public String comAddr = "";
	public String comName = "";
	public String notice = "";
	public String fanwei = "";
	public String addr = "";
	public String phone = "";
	public String fee = "";
	int comOpen;
	public String score = "";
	private int starCount;
	
	/**
	 * Does a network request and a JSON parse, so it has to run off the main thread. Fields change
	 * only when msg is "1". An exception such as a missing key stops the method at that point, so
	 * fields read before it are updated and the rest keep their old values.
	 */
	final void loadShopInfo() {
		try {
			String url = "http://shop-api.example/?index&mod=appapi&apikey=YOUR_API_KEY"
					+ "&apitype=getcominfo&user_id="
					+ shopId;
			String resultText = HttpUtil.get(url);
			JSONObject obj = new JSONObject(resultText);
			System.out.println(obj.toString());
			if ("1".equals(obj.getString("msg"))) {
				JSONObject comInfo = obj.getJSONObject("data");
				if(!comInfo.isNull("imgsrc")){
					imgSrc = comInfo.getString("imgsrc");
				}
				addr = comInfo.getString("com_add");
				// Keeps one decimal using DecimalFormat's default HALF_EVEN rounding: 4.25 gives
				// 4.2, and 0.5 gives .5 because the pattern has no required integer digit.
				score = new DecimalFormat("#.0").format(comInfo.getDouble("score"));
				System.out.println(score);
				phone = comInfo.getString("phone");
				comName = comInfo.getString("com_name");
				fanwei = comInfo.getString("fanwei");
				fee = comInfo.getString("fee");
				notice = comInfo.getString("notice");
				comOpen = comInfo.getInt("com_open");
				starCount = comInfo.getInt("star");
				if(!comInfo.isNull("cash")){
					UserSession.cash = comInfo.getDouble("cash");
				}
				else{
					UserSession.cash = 0;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Rebuilds all five star images each time, so repeated calls do not append more. With
	 * starCount 3, three stars are filled and two disabled; a value above 5 fills all five, and 0
	 * or less fills none. It changes views, so it must run on the UI thread.
	 */
	final void fillStars(){
		if(this.starsLayout.getChildCount()>0){
			this.starsLayout.removeAllViews();
		}
		ImageView iv;
		for(int i=0;i<this.maxStars;i++){
			iv = new ImageView(this);
			if(i<this.starCount){
				iv.setImageResource(R.drawable.star);
			}
			else{
				iv.setImageResource(R.drawable.star_dis);
			}
			iv.setPadding(5, 0, 5, 0);
			this.starsLayout.addView(iv);
		}
	}
	Runnable refreshRunnable = new ShopRefreshTask(this);

	protected void initViews() {
		statusText = (TextView)super.findViewById(R.id.statustxt);
		phoneView= (TextView) super.findViewById(R.id.phone);
		addrView= (TextView) super.findViewById(R.id.addr);
		fanweiView= (TextView) super.findViewById(R.id.fanwei);
		feeView= (TextView) super.findViewById(R.id.fee);
		this.personLayout = (RelativeLayout)super.findViewById(R.id.person);
		noticeView = (TextView) super.findViewById(R.id.notice);
		headImage = (RoundAngleSquarImageView)super.findViewById(R.id.personal_head_img);
		shopNameView = (TextView) super.findViewById(R.id.shop_name);
		statusCheck = (CheckBox)super.findViewById(R.id.status);
		pointView = (TextView) super.findViewById(R.id.point);
		this.starsLayout = (LinearLayout)super.findViewById(R.id.stars_layout);
	}

	
	protected void readIntent() {
		shopId =super.getIntent().getStringExtra("id");
		// A missing or empty extra makes the screen show the current user's own shop.
		if(shopId==null||"".equals(shopId)){
			shopId = UserSession.userId;
		}
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.page_shop);
		this.initViews();
		this.readIntent();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!this.exitPending) {
				this.exitPending = true;
				Toast.makeText(this, "再按一次退出猎惠", Toast.LENGTH_SHORT)
						.show();
				Handler hd = new Handler();
				ShopLoadingReset task=new ShopLoadingReset(this);
				hd.postDelayed(task, 2500);
			} else {
				this.finish();
				// System.exit ends the whole process, not just this activity.
				System.exit(0);
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		// Reloads each time the screen comes back to the foreground, so changes made elsewhere
		// show on return.
		new Thread(this.refreshRunnable).start();
		super.onResume();
	}
}
