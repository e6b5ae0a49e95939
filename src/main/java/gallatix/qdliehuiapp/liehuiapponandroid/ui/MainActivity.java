/*
 * Hosts four tab activities under a TabHost and drives a custom bottom bar made of four clickable
 * layouts. Each layout has an icon TextView and a label TextView. textList, iconList and
 * layoutList are parallel lists where index i belongs to tab tag "i". currentIndex marks the entry
 * highlighted before a click. onClick resets that entry to its normal drawable and grey text,
 * highlights the clicked one, and switches the tab. Static running and resumed flags expose this
 * activity's lifecycle state. The back key needs two presses, with a 2500 ms window between them,
 * to exit.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import gallatix.qdliehuiapp.liehuiapponandroid.R;

public class MainActivity extends TabActivity implements View.OnClickListener {

	public static final String TAG = MainActivity.class.getSimpleName();
	/**
	 * Static so other classes can check them without an instance. resumed is true between onResume
	 * and onPause, running between onCreate and onDestroy.
	 */
	public static boolean resumed = false;
	public static boolean running = false;

	private TabHost tabHost;
	/**
	 * Filled in initTab in the order tab1 to tab4, so list position equals tab tag.
	 */
	private List textList = new ArrayList(); // 文字集合
	private List iconList = new ArrayList(); // 图片集合
	private List layoutList = new ArrayList(); // 布局集合
	private LinearLayout tab1;
	private LinearLayout tab2;
	private LinearLayout tab3;
	private RelativeLayout tab4;

	private TextView dianpuText;
	private TextView shangpinText;
	private TextView dingdanText;
	private TextView wodeText;

	private TextView bottom1;
	private TextView bottom2;
	private TextView bottom3;
	private TextView bottom4;
	
	private TextView unreadMsgNumber;
	private int selectedIndex;
	/**
	 * selectedIndex receives the clicked tab; currentIndex takes that value at the end of onClick.
	 */
	private int currentIndex;
	/**
	 * Set by the first back press; a second press while it is still true finishes the activity.
	 */
	boolean exitPending = false;
	Handler handler = new Handler();

	// 初始化
	private void initViews() {

		tab1 = (LinearLayout) findViewById(R.id.main_tab1);
		tab2 = (LinearLayout) findViewById(R.id.main_tab2);
		tab3 = (LinearLayout) findViewById(R.id.main_tab3);
		tab4 = (RelativeLayout) findViewById(R.id.main_tab4);
		dianpuText = (TextView) findViewById(R.id.dianpu);
		shangpinText = (TextView) findViewById(R.id.shangpin);
		dingdanText = (TextView) findViewById(R.id.dingdan);
		wodeText = (TextView) findViewById(R.id.wode);
		
		bottom1 = (TextView) findViewById(R.id.bottom1);
		bottom2 = (TextView) findViewById(R.id.bottom2);
		bottom3 = (TextView) findViewById(R.id.bottom3);
		bottom4 = (TextView) findViewById(R.id.bottom4);
		
		unreadMsgNumber = (TextView) findViewById(R.id.unread_msg_number);

	}

	// 初始化TAB功能
	private void initTab() {
		tabHost = this.getTabHost(); // 获取标签主机

		Intent homeIntent = new Intent(this, MainPageActivity.class);

		// The extras of the launching Intent are forwarded to the home tab. getExtras() returns
		// null if MainActivity was started without extras, and this line then throws.
		homeIntent.putExtra("items2", (ArrayList) getIntent().getExtras()
				.getSerializable("items2"));

		homeIntent.putExtra("items", (ArrayList) getIntent().getExtras()
				.getSerializable("items"));

		Intent pdIntent = new Intent(this, MainItemsActivity.class);

		pdIntent.putExtra("title", "团购");

		Intent orderIntent = new Intent(this, VIPActivity.class);

		Intent mineIntent = new Intent(this, MyActivity.class);

		// 添加各标签页
		tabHost.addTab(tabHost.newTabSpec("0").setIndicator("0").setContent(homeIntent)); // 首页

		tabHost.addTab(tabHost.newTabSpec("1").setIndicator("1").setContent(pdIntent)); // 团购

		tabHost.addTab(tabHost.newTabSpec("2").setIndicator("2").setContent(orderIntent));// VIP

		tabHost.addTab(tabHost.newTabSpec("3").setIndicator("3").setContent(mineIntent));// 我的

		// Tab "0" is shown first, which matches the currentIndex of 0 set in onCreate.
		tabHost.setCurrentTabByTag("0");

		tab1.setOnClickListener(this); // 第一个按钮
		tab2.setOnClickListener(this); // 第二个按钮
		tab3.setOnClickListener(this); // 第三个按钮
		tab4.setOnClickListener(this); // 第四个按钮

		// 添加标签集合
		layoutList.add(tab1);
		layoutList.add(tab2);
		layoutList.add(tab3);
		layoutList.add(tab4);

		// 添加文字集合
		textList.add(dianpuText);
		textList.add(shangpinText);
		textList.add(dingdanText);
		textList.add(wodeText);

		// 添加图片集合
		iconList.add(bottom1);
		iconList.add(bottom2);
		iconList.add(bottom3);
		iconList.add(bottom4);

	}

	@Override
	public void onClick(View v) {
		// 设置默认图标
		switch (currentIndex) {
		case 0:
			((TextView) iconList.get(currentIndex)).setBackgroundResource(R.drawable.footer_nomal_1);
			break;
		case 1:
			((TextView) iconList.get(currentIndex))
					.setBackgroundResource(R.drawable.footer_nomal_1_02);
			break;
		case 2:
			((TextView) iconList.get(currentIndex)).setBackgroundResource(R.drawable.footer_normal_3);
			break;
		case 3:
			((TextView) iconList.get(currentIndex))
					.setBackgroundResource(R.drawable.footer_nomal_1_04);
			break;
		default:

			break;

		}
		// 设置默认字体颜色
		((TextView) textList.get(currentIndex)).setTextColor(Color.rgb(85, 85, 85));
		// 设置当前选定的项目
		switch (v.getId()) {
		case R.id.main_tab1:
			tabHost.setCurrentTabByTag("0"); // 切换卡
			((TextView) iconList.get(0)).setBackgroundResource(R.drawable.footer_hov_1);
			((TextView) textList.get(currentIndex)).setTextColor(Color.rgb(85, 85, 85));
			((TextView) textList.get(0)).setTextColor(Color.rgb(5, 138, 189));
			selectedIndex = 0;
			break;
		case R.id.main_tab2:
			tabHost.setCurrentTabByTag("1");
			((TextView) iconList.get(1))
					.setBackgroundResource(R.drawable.footer_hov_1_02);
			((TextView) textList.get(currentIndex)).setTextColor(Color.rgb(85, 85, 85));
			((TextView) textList.get(1)).setTextColor(Color.rgb(5, 138, 189));
			selectedIndex = 1;
			break;
		case R.id.main_tab3:
			tabHost.setCurrentTabByTag("2");
			((TextView) iconList.get(2)).setBackgroundResource(R.drawable.footer_hov_3);
			((TextView) textList.get(currentIndex)).setTextColor(Color.rgb(85, 85, 85));
			((TextView) textList.get(2)).setTextColor(Color.rgb(5, 138, 189));
			selectedIndex = 2;
			break;
		case R.id.main_tab4:
			tabHost.setCurrentTabByTag("3");
			((TextView) iconList.get(3))
					.setBackgroundResource(R.drawable.footer_hov_1_04);
			((TextView) textList.get(currentIndex)).setTextColor(Color.rgb(85, 85, 85));
			((TextView) textList.get(3)).setTextColor(Color.rgb(5, 138, 189));
			selectedIndex = 3;
			break;
		// An unknown view leaves selectedIndex at its last value, so the highlight index does not
		// move.
		default:
			break;
		}
		// 将新点击的按钮改成被选中状态
		currentIndex = selectedIndex;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		running = true;

		this.setContentView(R.layout.activity_main);

		// initViews must run before initTab, because initTab adds listeners to the views it finds
		// and stores them in the lists.
		currentIndex = 0;
		initViews();
		initTab();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		running = false;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyevent) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!exitPending) {
				exitPending = true;
				Toast.makeText(this, "再按一次退出猎惠", Toast.LENGTH_SHORT).show();
				// A task built with this activity is posted to run 2500 ms later, giving the
				// window in which a second press exits.
				new Handler().postDelayed(new MainActivityResetFlagTask(this),
						2500L);
			} else {

				this.finish();
			}
			// Consuming the event stops the default back handling from finishing the activity on
			// the first press.
			return true;
		}

		return super.onKeyDown(keyCode, keyevent);
	}

	@Override
	protected void onPause() {

		// Cleared before super.onPause so the flag is already false while the pause is handled.
		resumed = false;

		super.onPause();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;

	}

	@Override
	protected void onStart() {
		super.onStart();

	}

}
