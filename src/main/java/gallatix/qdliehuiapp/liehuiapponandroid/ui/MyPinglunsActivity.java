/*
 * Lists the comments the current user has posted. onCreate starts a worker thread that builds the
 * list via getUserComments and hooks a click listener onto the list rows. Each comment's image
 * path is made absolute against ApiConfig.baseUrl when it is relative. onResume refreshes the
 * adapter once it exists.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.MyCommentAdapter;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;
import gallatix.qdliehuiapp.liehuiapponandroid.model.CommentItem;
import gallatix.qdliehuiapp.liehuiapponandroid.net.ApiConfig;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyPinglunsActivity extends Activity implements View.OnClickListener {
	ListView commentListView;
	ArrayList commentList = new ArrayList();
	MyCommentAdapter commentAdapter;
	private LayoutInflater layoutInflater;
	/**
	 * Created on the UI thread with the activity, so work posted to it from the loading thread
	 * runs on the UI thread.
	 */
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mypingluns);
		initViews();
		loadComments();
		bindItemClick();
	}

	private void initViews() {
		layoutInflater = getLayoutInflater();
		commentListView = (ListView) findViewById(R.id.newplistView);
	}

	Runnable loadCommentsTask = new LoadCommentsRunnable(this);

	private void loadComments() {
		new Thread(loadCommentsTask).start();
		new AlertDialog.Builder(this);
	}

	private void bindItemClick() {
		commentListView.setOnItemClickListener(new CommentItemClickListener(this));
	}

	/**
	 * Parses the "data" array into CommentItem objects, copying shop_id onto each one after
	 * construction. A null imgsrc becomes an empty string. A path that does not start with "http"
	 * gets the base URL prefixed; for example, "a.jpg" becomes ApiConfig.baseUrl + "a.jpg". Any
	 * bad entry aborts the whole parse and null is returned, not a partial list.
	 */
	public ArrayList getUserComments() {
		String url = "http://app-server.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=getshoppinglun&type=user&user_id="
				+ UserSession.userId;
		System.out.println(url);
		try{
			ArrayList arrayList = new ArrayList();
			String resultString = HttpUtil.get(url);
			JSONObject resultObject = new JSONObject(resultString);
			System.out.println(resultString);
			JSONArray dataArray = resultObject.getJSONArray("data");
			for(int i = 0; i < dataArray.length(); i++){
				JSONObject dataObject = (JSONObject)dataArray.get(i);
				String imgSrcString = "";
				if(!dataObject.isNull("imgsrc")){
					imgSrcString = dataObject.getString("imgsrc");
					if(!imgSrcString.startsWith("http")){
						imgSrcString = ApiConfig.baseUrl + imgSrcString;
					}
				}
				System.out.println("avatar:" + imgSrcString);
				// addtime is passed through unformatted, and the fourth argument is always an
				// empty string.
				CommentItem commentItem = new CommentItem(dataObject.getString("id"), 
						dataObject.getString("com_name"), imgSrcString, 
						"", dataObject.getString("cont"), dataObject.getString("addtime"),
						dataObject.getInt("score"));
				commentItem.shopId = dataObject.getString("shop_id");
				arrayList.add(commentItem);
			}
			return arrayList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		default:
			return;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (commentAdapter != null && commentList != null
				&& commentListView != null) {
			commentAdapter.notifyDataSetInvalidated();
			commentListView.invalidate();
		}
	}
}
