/*
 * Shows the user's notification messages and lets the user delete selected ones. onCreate shows a
 * progress dialog and starts two worker threads: one builds the message list, and one reports the
 * messages to the server. The network methods here run on those threads and post their UI work
 * through handler. The delete button toggles the adapter into selection mode, then asks for
 * confirmation.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.SelectableMessageAdapter;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;
import gallatix.qdliehuiapp.liehuiapponandroid.model.MsgItem;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsgActivity extends Activity implements View.OnClickListener{
	ListView msgListView;
	ProgressDialog progressDialog;
	SelectableMessageAdapter msgAdapter;
	private LayoutInflater layoutInflater;
	ArrayList msgList = new ArrayList();
	/**
	 * Created during field setup on the thread that builds the activity, so runnables posted from
	 * worker threads run on the UI thread.
	 */
	Handler handler = new Handler();
	private boolean ready = false;
	TextView deleteButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_product);
		initViews();
		loadData();
	}
	
	private void initViews(){
		layoutInflater = getLayoutInflater();
		msgListView = (ListView) findViewById(R.id.msglistView);
		deleteButton = (TextView) findViewById(R.id.del);
	}
	
	private void loadData(){
		progressDialog = ProgressDialog.show(MsgActivity.this, null, "正在获取通知消息..");
		// Both tasks run in parallel with no ordering between them.
		new Thread(loadMsgTask).start();
		new Thread(updateRemindTask).start();
		msgListView.setOnItemClickListener(new MsgItemClickListener(this));
	}

	Runnable loadMsgTask = new MsgLoadTask(this);
	Runnable updateRemindTask = new MsgUpdateRemindTask(this);
	Runnable deleteMsgTask = new MsgDeleteTask(this);
	
	/**
	 * Fetches the user's messages and parses the "data" array into MsgItem objects. addtime is
	 * taken as Unix seconds and formatted in the device time zone; for example, "60" becomes 60000
	 * ms. A single malformed entry is logged and skipped. Failing to fetch or parse the whole
	 * response returns null rather than an empty list.
	 */
	public ArrayList getUserRemindList(){
		String url = "http://app-server.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=getuserremind&user_id="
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
				try{
					String addTime = dataObject.getString("addtime");
					Date d1 = new Date(Long.parseLong(addTime)*1000);
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					String dateTime = format.format(d1);

					arrayList.add(new MsgItem(dataObject.getInt("id"), 
							dataObject.getString("title"), 
							dataObject.getString("cont"), dateTime, 
							true, 
							dataObject.getString("type"),
							dataObject.getString("user_id"),
							dataObject.getString("obj_id")));
				} catch(Exception em){
					em.printStackTrace();
				}
			}
			
			return arrayList;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Asks the server to delete one message by id, on a worker thread. A "msg" of "1" posts the
	 * success toast; any other value posts the other toast. The value is kept in msgState. Network
	 * or JSON errors are only logged, and no toast is posted.
	 */
	final void deleteMsg(String msgId){
		try{
			String url = "http://app-server.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=deluserremind&id="
					+ msgId;
			String resultString = HttpUtil.get(url);
			JSONObject resultObject = new JSONObject(resultString);
			System.out.println(resultObject.toString());
			
			msgState = resultObject.getString("msg");
			if("1".equals(msgState)){
				handler.post(new MsgDeleteSuccessToast(this));
			} else {
				handler.post(new ShowMsgToastRunnable(this));
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Tells the server about the user's messages; the response is not read, and failures are only
	 * logged.
	 */
	final void updateUserRemind(){
		String url = "http://app-server.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=updateuserremind&user_id="
				+ UserSession.userId;
		System.out.println(url);
		try {
			HttpUtil.get(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	String msgState;
	
	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.del:
			if(msgAdapter == null) // no messages loaded: nothing to select
				break;
			// The first tap switches the list into selection mode. A tap while selectable asks for
			// confirmation before the delete listener runs.
			if(msgAdapter.selectable){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("删除").setMessage("确认删除选中的通知吗？");
				builder.setPositiveButton("确定", new MsgDeleteClickListener(this))
				.setNegativeButton("取消", new MsgDeleteCancelListener(this)).show(); 
			} else {
				msgAdapter.selectable = true;
				msgAdapter.notifyDataSetInvalidated();
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the list on return, so changes made elsewhere to the items already in msgList
		// become visible.
		if(msgAdapter != null && msgList != null && msgListView != null){
			msgAdapter.notifyDataSetInvalidated();
			msgListView.invalidate();
		}
	}
	
}
