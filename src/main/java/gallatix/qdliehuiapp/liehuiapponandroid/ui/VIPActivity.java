/*
 * Shows the membership menu with rows for points rules, member rules and the user's member shops.
 * Each row opens its own screen, but only when UserSession.loginState is positive; otherwise any
 * tap opens LoginActivity. The back key needs two presses: the first shows a toast and schedules
 * VipResetTask after 2500 ms, and a second press while exitPending is still true finishes and ends
 * the process.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import gallatix.qdliehuiapp.liehuiapponandroid.BaseActivity;
import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;

public class VIPActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout myVipShopsLayout, scoreInstLayout, ruleInstLayout;
	
	protected void initViews() {
		myVipShopsLayout = (RelativeLayout) findViewById(R.id.myvipshops);		
		scoreInstLayout = (RelativeLayout) findViewById(R.id.score_inst);
		ruleInstLayout = (RelativeLayout) findViewById(R.id.rule_inst);
	}
	
	protected void initListeners() {
		scoreInstLayout.setOnClickListener(this);		
		ruleInstLayout.setOnClickListener(this);
		myVipShopsLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A logged-out user goes to login whichever row was tapped, and the tap is not replayed
		// after login.
		if (UserSession.loginState <= 0) {
			startActivity(new Intent(VIPActivity.this, LoginActivity.class));
		}
		else {
			switch (v.getId()) {
			case R.id.score_inst:
				// Both rule rows open WebActivity, passing a title and a URL as intent extras.
				Intent int1 = new Intent(VIPActivity.this, WebActivity.class);
				int1.putExtra("title", "积分规则");
				int1.putExtra("url", "http://api.shop.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=gethelp&action=jifen");
				startActivity(int1);
				break;
			case R.id.rule_inst:
				Intent int2 = new Intent(VIPActivity.this, WebActivity.class);
				int2.putExtra("title", "会员规则");
				int2.putExtra("url", "http://api.shop.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=gethelp&action=huiyuan");
				startActivity(int2);					
				break;
			case R.id.myvipshops:
			    startActivity(new Intent(VIPActivity.this, VIPShopsActivity.class));
			    break;				
			}				
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_vip);

		initViews();
		initListeners();
		
	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
	/**
	 * Set by the first back press; while it stays true, the next back press exits.
	 */
	boolean exitPending = false;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	if (!exitPending) {
	    		exitPending = true;
	    		
	    		Toast.makeText(VIPActivity.this, "再按一次退出猎惠", Toast.LENGTH_SHORT).show();
	    		(new Handler()).postDelayed(new VipResetTask(this), 2500);
	    	}
	    	else {
	    		// System.exit ends the whole process, not just this activity.
	    		finish();
	    	    System.exit(0);	    		
	    	}
	    	// Returning true consumes the back key so the default finish does not run.
	    	return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}  	
	
}
