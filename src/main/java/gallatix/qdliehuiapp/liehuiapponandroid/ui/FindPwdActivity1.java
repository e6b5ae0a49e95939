/*
 * Is the first step of password recovery. It requests a verification code for an 11-character
 * phone number on a background thread. It then checks the length of the code the user typed and
 * passes the code and phone number to FindPwdActivity2 as the extras "yzm" and "phone". On resume
 * it finishes itself if the shared AppState.needFinish flag is set.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;

public class FindPwdActivity1 extends Activity implements View.OnClickListener {

	private EditText codeEdit;

	TextView getCodeButton;
	EditText phoneEdit;
	ProgressDialog progressDialog;
	String message;

	String savedPhone;

	private Button registButton;
	
	Handler handler = new Handler();
	/**
	 * Starts at 60, and nothing in this class changes it.
	 */
	int countdownSeconds = 60;
	
	/**
	 * Receives this activity, so it can reach the dialog, handler, phone field and counter.
	 */
	Runnable codeTask = new FindPwdSendCodeRunnable(this);

	private String code;
	

	private void initViews() {
		getCodeButton = (TextView) findViewById(R.id.getbtn);
		phoneEdit = (EditText) findViewById(R.id.username);
		codeEdit = (EditText) findViewById(R.id.shortverify);
		registButton = (Button) findViewById(R.id.regist_button);
	}

	private void bindListeners() {
		registButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getbtn:
			// Counts characters, not digits, so any 11 characters pass.
			if(phoneEdit.getText().length()!=11){
				Toast.makeText(FindPwdActivity1.this, "手机号不为11位!", Toast.LENGTH_SHORT).show();
			}else{
				progressDialog = ProgressDialog.show(this, null, "获取验证码中，请稍后...");

				Thread getcodeThread = new Thread(codeTask);
				getcodeThread.start();
			}
			break;
		case R.id.regist_button:
			code=codeEdit.getText().toString();
			// Only the length is checked here, so any four characters move on to the next step.
			if(code!=null&&code.length()==4){
				Intent intent=new Intent(FindPwdActivity1.this, FindPwdActivity2.class);
				intent.putExtra("yzm", codeEdit.getText().toString());
				intent.putExtra("phone", phoneEdit.getText().toString());
				startActivity(intent);
			}else{
				Toast.makeText(FindPwdActivity1.this, "验证码不为4位", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpwd1);
		initViews();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (AppState.needFinish) {
			finish();
			// Clearing the flag after finish stops later resumes from closing again.
			AppState.needFinish = false;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
