/*
 * Changes the user's password. onClick requires the new password and its confirmation to match and
 * to be at least six characters. It then shows a progress dialog and runs updatePwdTask on a
 * worker thread. submitPassword does the blocking GET and leaves the outcome text in
 * resultMessage. onCreate binds views before initListeners because the listener goes on
 * finishView.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;

import gallatix.qdliehuiapp.liehuiapponandroid.BaseActivity;
import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;

import org.json.JSONObject;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener{
	String resultMessage;
	private String oldPassword;
	private String newPassword;
	private EditText oldPwdEdit;
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;
	private TextView finishView;
	ProgressDialog progressDialog;
	Handler handler=new Handler();
	@Override
	protected void bindViews() {
		oldPwdEdit=(EditText)findViewById(R.id.changpwd_pwd);
		newPwdEdit=(EditText)findViewById(R.id.changpwd_npwd);
		confirmPwdEdit=(EditText)findViewById(R.id.changpwd_cnpwd);
		finishView=(TextView)findViewById(R.id.finish);
	}	
	
	private void prepare() {
		
	}


	/**
	 * Only msg "1" counts as success. Any other msg is kept word for word as the result text.
	 */
	final void submitPassword()
	{
			try {
				// passwords are URL-encoded so that characters like '&' or '#' reach the server intact
				String url="http://api.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=updatepwd&user_id="+UserSession.userId+"&oldpwd="+URLEncoder.encode(oldPassword, "UTF-8")+"&pwd="+URLEncoder.encode(newPassword, "UTF-8");
				String result=HttpUtil.get(url);
				JSONObject json=new JSONObject(result);
				String msgStr=json.getString("msg");
				if(msgStr.equals("1"))
				{
					resultMessage="修改成功";
					AppState.editor.remove("pwd"); // the password is not kept on the phone
					AppState.editor.commit();
				}
				else
					resultMessage=msgStr;
				
			} catch (Exception e) {
				// On failure the dialog is dismissed here, from the worker thread, before the
				// generic error text is set.
				if(progressDialog!=null)
				progressDialog.dismiss();
				e.printStackTrace();
				resultMessage="网络异常或数据格式错误";
			}
	}
	@Override
	protected void initListeners() {
		finishView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish:
			oldPassword=oldPwdEdit.getText().toString();
			String npwd=newPwdEdit.getText().toString();
			String cnpwd=confirmPwdEdit.getText().toString();
			// Matching is checked before length: "abc"/"abc" fails the six-character check, while
			// "abcdef"/"abcdeg" is reported as a mismatch. The old password is never checked.
			if(npwd.equals(cnpwd))
			{
				newPassword=npwd;
				if(newPassword.length()<6)
				{
					Toast.makeText(this, "您的密码不足六位", Toast.LENGTH_SHORT).show();
				}
				else
				{
					progressDialog=ProgressDialog.show(this, null, "正在提交请求...");
					new Thread(updatePwdTask).start();
				}
			}
			else
				Toast.makeText(this, "您两次输入的密码不一致", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Built as a field, so it holds this activity before onCreate runs.
	 */
	Runnable updatePwdTask=new ChangePwdRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepwd);
		bindViews();
		prepare();
		initListeners();
	}
}
