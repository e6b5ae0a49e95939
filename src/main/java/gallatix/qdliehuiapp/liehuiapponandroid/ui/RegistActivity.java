/*
 * Registers a new account from a phone number, a password entered twice and a 4-digit SMS code,
 * with a popup for picking an avatar from the camera or gallery. All taps go to one onClick, which
 * hides the keyboard and validates input on the main thread. It then starts getCodeTask or
 * registerTask on a new Thread, because sendVerifyCode and registerUser make blocking HTTP calls.
 * Those two methods share results only through fields: sendVerifyCode stores userId and message,
 * and registerUser reads userId, verifyCode, group and avatarUrl and sets errorMsg. So the code
 * request must succeed first, or the register URL carries user_id=null.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 注册界面
 *
 */
public class RegistActivity extends Activity implements View.OnClickListener {

    private EditText usernameEdit, passwordEdit, passwordCertEdit, verifyCodeEdit;
    private Button registButton; // 注册按钮

    private View popupView;
    private LayoutInflater layoutInflater;
    private Button takePhotoButton; // 拍摄照片按钮
    private Button picSelectButton; // 选择图片按钮
    private Button cancelButton;

    String message;// 发送验证码返回的消息 成功、失败
    String resultMessage;

    TextView loginTextView; // 登陆字段
    /**
     * Filled from data.user_id of a successful code response and appended unencoded to the
     * register URL. If no code was obtained it is still null, which concatenates as the text
     * "null".
     */
    String userId; // 发送验证码返回的id
    private PopupWindow popupWindow; // 用以显示照片选择的popwindow
    private String photoTimestamp = "";
    private String verifyCode;

    ProgressDialog progressDialog;
    /**
     * Always "user": sendVerifyCode reassigns the same value, and registerUser appends it
     * unencoded.
     */
    private String group = "user";
    private JSONObject jsonResult;
    Handler handler = new Handler();
    int countdownSeconds = 60; // 控制倒计时的
    /**
     * When this is null or empty, registerUser sends a fixed default avatar path instead.
     */
    private String avatarUrl; // 注册时所上传的头像地址
    Button getCodeButton; // 获取验证码按钮
    /**
     * Set by registerUser, either to the server's msg text on rejection or to a fixed text on
     * exception. It is not cleared before a new attempt.
     */
    String errorMsg; // 错误消息
    private InputMethodManager inputMethodManager; // 键盘管理操作对象

    /**
     * One Runnable instance is reused, and each code tap wraps it in a new Thread, so repeated
     * taps can run it concurrently.
     */
    Runnable getCodeTask = new VerifyCodeTask(this);

    private void initViews() {
        layoutInflater = getLayoutInflater();
        // The popup layout is inflated on its own, so its three buttons are looked up in popupView
        // and not in the activity layout.
        popupView = layoutInflater.inflate(R.layout.camera_pop, null);
        takePhotoButton = (Button) popupView.findViewById(R.id.take_photo);
        picSelectButton = (Button) popupView.findViewById(R.id.pic_select);
        cancelButton = (Button) popupView.findViewById(R.id.cancel);
        getCodeButton = (Button) findViewById(R.id.getbtn);
        usernameEdit = (EditText) findViewById(R.id.username);
        passwordEdit = (EditText) findViewById(R.id.password);
        passwordCertEdit = (EditText) findViewById(R.id.password_cert);
        verifyCodeEdit = (EditText) findViewById(R.id.shortverify);
        registButton = (Button) findViewById(R.id.regist_button);
        loginTextView = (TextView) findViewById(R.id.tolog); // 登陆字符串
    }

    private void initListeners() {
        registButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        picSelectButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        loginTextView.setOnClickListener(this);
    }

    Runnable registerTask = new RegisterTask(this);

    /**
     * @Title: sendVerifyCode
     * @Description: 发送验证码
     * @return void    返回类型
     */
    final void sendVerifyCode() {

        String url = "http://server.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=sendsms";
        System.out.println(url);

        // 添加post请求的参数
        List<NameValuePair> pairList = new ArrayList<NameValuePair>();

        pairList.add(new BasicNameValuePair("phone", usernameEdit.getText().toString()));
        pairList.add(new BasicNameValuePair("group", (group = "user")));

        try {
            // A reply whose msg is "1" counts as success and must contain data.user_id; any other
            // msg text becomes the message. Any exception, including a missing field or a null
            // result, lands in the catch with a fixed message.
            jsonResult = HttpUtil.post(url, pairList);
            if ("1".equals(jsonResult.getString("msg"))) {
                message = "获取验证码成功"; // 给toast返回一个成功的消息
                System.out.println(jsonResult.toString());
                userId = jsonResult.getJSONObject("data").getString("user_id");
            } else {
                message = jsonResult.getString("msg");
            }
        } catch (Exception e) {
            // Only the failure path dismisses the dialog here; on success it is left showing.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            e.printStackTrace();
            message = "获取的数据异常";
        }
    }

    // URL 参数编码，防止特殊字符改变请求参数
    private static String encodeParam(String value) {
        // UTF-8 is always available, so the fallback that returns the raw value does not normally
        // run. For example, "a&b" becomes "a%26b" and cannot start a new query parameter.
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * @Title: registerUser
     * @Description: 提交注册信息，成功后保存登陆状态
     * @return void    返回类型
     */
    final void registerUser() {
        // Phone, password and code are encoded, but userId and group are appended raw. agapwd
        // repeats the first password field, which onClick has already checked against the
        // confirmation field.
        String url = "http://server.example"
                + "/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=register_app&user_id=" + userId
                + "&phone=" + encodeParam(usernameEdit.getText().toString())
                + "&pwd=" + encodeParam(passwordEdit.getText().toString())
                + "&agapwd=" + encodeParam(passwordEdit.getText().toString()) + "&group=" + group
                + "&yzm=" + encodeParam(verifyCode);
        // A non-empty avatarUrl is URL-encoded into userhead; otherwise a fixed server path for
        // the default avatar is sent unencoded.
        if (avatarUrl != null && avatarUrl.length() > 0) {
            try {
                url += "&userhead=" + URLEncoder.encode(avatarUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                url += "&userhead=" + avatarUrl.replaceAll("\\", "");
                e.printStackTrace();
            }
        } else {
            url += "&userhead=" + "/upload/deafaltavatar.jpg";
        }
        // A new DefaultHttpClient is made per call. The finally block shuts its connection manager
        // down on every exit, including the early returns.
        HttpGet httpGet = new HttpGet(url);
        HttpClient httpclient = new DefaultHttpClient();
        try {
            // 发送请求
            HttpResponse response = httpclient.execute(httpGet);
            // A status other than 200 falls through without setting errorMsg or any session field.
            if (response.getStatusLine().getStatusCode() == 200) { // 获取成功
                String result = EntityUtils.toString(response.getEntity(), "UTF-8");
                JSONObject json = new JSONObject(result);
                String tipsString = json.getString("msg"); // 判断注册是否成功
                // On msg "1" the static UserSession fields are filled. When the editor exists, the
                // login state and user id are also persisted.
                if ("1".equals(tipsString)) { // 用户注册完成
                    UserSession.phone = usernameEdit.getText().toString();
                    UserSession.loginState = 1; // 登陆状态
                    UserSession.userId = userId;//同步
                    if (AppState.editor != null) {
                        AppState.editor.putInt("userstatus", UserSession.loginState);
                        AppState.editor.putString("userId", UserSession.userId);
                        AppState.editor.remove("pwd"); // the password is not kept on the phone
                        AppState.editor.commit();
                    }
                } else {
                    // The server's msg text is kept as the error to show, and the session stays
                    // untouched.
                    errorMsg = tipsString;
                    return;
                }
            }
        } catch (Exception e) {
            // The dialog is dismissed here and again in finally, which runs on every path.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            errorMsg = "访问失败"; // 显示获取的错误消息
            return;
        } finally {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            httpclient.getConnectionManager().shutdown();
        }

    }

    @Override
    public void onClick(View v) {
        // Any click first hides the soft keyboard if some view has focus.
        if (this.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        switch (v.getId()) {
            case R.id.pic_select: // 选择照片
                try {
                    popupWindow.dismiss();
                    Intent i = new Intent(Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    // Request code 1 marks a gallery pick. A device with no picker throws
                    // ActivityNotFoundException, which is ignored.
                    startActivityForResult(i, 1);
                } catch (ActivityNotFoundException noFound) {

                }
                popupWindow.dismiss();
                break;
            case R.id.camera_video_line: // 点到其他区域
                popupWindow.dismiss();
                break;
            case R.id.cancel: // 取消按钮
                popupWindow.dismiss();
                break;
            case R.id.take_photo: // 摄影按钮
                // The timestamp is kept in a field and names the output file: the external storage
                // root plus "/avatar" + timestamp + ".jpg", e.g. avatar123.jpg for timestamp 123.
                // Request code 2 marks a camera capture.
                photoTimestamp = String.valueOf(System.currentTimeMillis());
                try {
                    popupWindow.dismiss();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/avatar"
                                    + photoTimestamp + ".jpg")));
                    startActivityForResult(intent, 2);
                } catch (Exception ex) {
                }
                popupWindow.dismiss();
                break;
            case R.id.tolog: // 登陆字段跳转
                startActivity(new Intent(RegistActivity.this, LoginActivity.class));
                // Finishing this activity means that going back from the login screen does not
                // return to registration.
                this.finish();
                break;
            case R.id.getbtn:// 获取验证码
                // Counts characters only, so any 11-character text passes. A 10-character entry
                // such as "1380013800" shows the toast.
                if (usernameEdit.getText().length() != 11) {
                    Toast.makeText(RegistActivity.this, "手机号不为11位!", Toast.LENGTH_SHORT).show();
                } else {
                    // A dialog is created only if none is showing, but a new thread is started on
                    // every valid tap.
                    if (progressDialog == null || !progressDialog.isShowing()) {
                        progressDialog = ProgressDialog.show(RegistActivity.this, null, "获取验证码中，请稍后...");
                    }
                    new Thread(getCodeTask).start();
                }
                break;
            case R.id.regist_button: // 注册
                // Checks run in order: empty phone or password, then a mismatched confirmation,
                // then a code length other than 4. The first failure shows a toast and nothing is
                // sent.
                if (usernameEdit.getText().length() < 1 || passwordEdit.getText().length() < 1) {
                    Toast.makeText(RegistActivity.this, "手机号和密码不能为空!", Toast.LENGTH_SHORT).show();
                } else {
                    if (!passwordEdit.getText().toString().equals(passwordCertEdit.getText().toString())) {
                        Toast.makeText(RegistActivity.this, "两次输入的密码不一致!", Toast.LENGTH_SHORT).show();
                    } else {
                        if (verifyCodeEdit.getText().toString() == null
                                || verifyCodeEdit.getText().toString().length() != 4) { // 验证码格式不对
                            Toast.makeText(RegistActivity.this, "验证码不为4位", Toast.LENGTH_SHORT).show();
                        } else {
                            // The code is copied into the field on the main thread before the
                            // thread starts, because registerUser reads verifyCode and not the
                            // view.
                            verifyCode = verifyCodeEdit.getText().toString();
                            new Thread(registerTask).start();
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist_quickly);
        // Fetched before the listeners are attached, because onClick uses it on every tap.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
