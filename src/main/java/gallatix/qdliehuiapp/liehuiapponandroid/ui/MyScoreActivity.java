/*
 * Shows the user's score history. onCreate starts a worker thread that fetches the log with
 * getScoreLogs and builds NoticeItem rows. Each log entry's timestamp is formatted and its score
 * is folded into a title string. onResume refreshes the adapter once it has been set.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.NoticeAdapter;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;
import gallatix.qdliehuiapp.liehuiapponandroid.model.NoticeItem;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyScoreActivity extends Activity implements View.OnClickListener {
	ListView scoreListView;
	ArrayList scoreList = new ArrayList();
	NoticeAdapter scoreAdapter;
	private LayoutInflater layoutInflater;
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_score);
		initViews();
		loadScores();
	}

	private void initViews() {
		layoutInflater = getLayoutInflater();
		scoreListView = (ListView) findViewById(R.id.msglistView);
	}

	private boolean ready = false;
	Runnable loadScoreTask = new LoadScoreRunnable(this);
	
	private void loadScores() {
		new Thread(loadScoreTask).start(); 
	}

	/**
	 * Reads the log from the "msg" array, not "data". addtime is taken as Unix seconds, so "120"
	 * becomes 120000 ms, formatted as "yyyy-MM-dd HH:mm" in the device time zone. The title joins
	 * type, score and a fixed suffix; type "A" with score "5" gives "A5积分". This method never
	 * returns null: on any error it returns the entries parsed before the failure.
	 */
	public ArrayList getScoreLogs(){
		String url = "http://app-server.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=getuserscorelog&user_id="
				+ UserSession.userId;
		System.out.println(url);
		ArrayList arrayList = new ArrayList();
		try{
			String resultString = HttpUtil.get(url);
			JSONObject resultObject = new JSONObject(resultString);
			System.out.println(resultString);
			JSONArray dataArray = resultObject.getJSONArray("msg");
			for(int i = 0; i < dataArray.length(); i++){
				JSONObject dataObject = (JSONObject)dataArray.get(i);
				String addTime = dataObject.getString("addtime");
				Date d1 = new Date(Long.parseLong(addTime)*1000);
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				String dateTime = format.format(d1);
				arrayList.add(new NoticeItem(dataObject.getInt("id"), 
						dataObject.getString("type") + dataObject.getString("score") + "积分"
						, dataObject.getString("remark"), dateTime, 
						dataObject.getString("user_id"),dataObject.getString("type")));
			}
			return arrayList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrayList;
	}
	
	@Override
	public void onClick(View arg0) {
		arg0.getId();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Repaints only after the adapter has been created, so an early resume before loading
		// finishes does nothing.
		if (scoreAdapter != null && scoreList != null
				&& scoreListView != null) {
			scoreAdapter.notifyDataSetInvalidated();
			scoreListView.invalidate();
		}
	}

}
