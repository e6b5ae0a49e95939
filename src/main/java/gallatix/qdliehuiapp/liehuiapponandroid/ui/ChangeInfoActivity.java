/*
 * Lets the signed-in user edit nickname, phone and avatar, then send them to the server. Each
 * onResume starts loadInfoTask on a worker thread unless an image pick is in progress. Tapping the
 * avatar row opens a popup for the camera or the gallery; both results go through startCrop, and
 * handleCropResult shows the cropped bitmap and saves it to a file. Saving starts submitInfoTask
 * when no new image was saved and an avatar URL is known, and uploadAndSubmitTask otherwise.
 * uploadImage puts the server's image address into imageUrl, which submitUserInfo then sends. The
 * UserSession static fields, imageUrl, headImagePath, resultMessage and jObject are shared between
 * the UI thread and worker threads.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.widget.RoundAngleSquarImageView;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;
import gallatix.qdliehuiapp.liehuiapponandroid.image.DrawableLoader;
import gallatix.qdliehuiapp.liehuiapponandroid.util.BitmapSaver;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ChangeInfoActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Gallery picks use the literal request code 1, so these two values keep all three requests
	 * apart in onActivityResult.
	 */
	protected final static int TAKE_PHOTO = 2;
	protected final static int CROP_PIC=3;
	private RelativeLayout personLayout;
	private RelativeLayout pwdLayout;
	private LayoutInflater inflater;
	private View popupView;
	private PopupWindow popupWindow;
	EditText nickNameEdit,addrEdit,phoneEdit;
	private Button takePhotoButton;
	private Button picSelectButton;
	private Button cancelButton;
	/**
	 * The capture intent and the TAKE_PHOTO result share this millisecond stamp, so both build the
	 * same "/avatar<stamp>.jpg" path.
	 */
	private String photoStamp;
	/**
	 * Stays null until a crop is saved; on save, null means there is no new image to upload.
	 */
	private String headImagePath;
	private TextView saveView;
	RoundAngleSquarImageView headImageView;
	/**
	 * The remote avatar address sent as imgsrc. initListeners fills it from UserSession, and a
	 * successful uploadImage replaces it.
	 */
	private String imageUrl;
	private JSONObject jObject;
	private TextView statusView;
	private InputMethodManager iMethodManager;
	ProgressDialog progressDialog;
	String resultMessage;
	
	
	/**
	 * isPicking is set before the camera or gallery is launched. cropDone is set when the crop
	 * returns or any pick is cancelled. The next onResume clears both, so returning from these
	 * activities does not reload user info.
	 */
	private boolean isPicking=false;
	private boolean cropDone=false;
	private void handleCropResult(Intent intent){
		Bundle extras = intent.getExtras(); 
		if(extras != null)
		{  
			// The bitmap is in the extras because startCrop asks for return-data.
			Bitmap photo = extras.getParcelable("data"); 
			headImageView.setImageBitmap(photo);
			
			ByteArrayOutputStream baos=new ByteArrayOutputStream();
			photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			// Every crop overwrites the same appcache/reghead.jpg. The returned path makes the
			// next save take the upload branch.
			headImagePath=BitmapSaver.saveBitmap(this, Environment.getExternalStorageDirectory().getPath()+"/appcache/", "reghead.jpg", photo);

		}
	}
	
	protected void bindViews() {
		inflater=getLayoutInflater();
		popupView=inflater.inflate(R.layout.camera_pop, null);
		takePhotoButton=(Button)popupView.findViewById(R.id.take_photo);
		picSelectButton=(Button)popupView.findViewById(R.id.pic_select);
		cancelButton=(Button)popupView.findViewById(R.id.cancel);
		
		statusView=(TextView)findViewById(R.id.statustxt);
		phoneEdit=(EditText)findViewById(R.id.phone);
		addrEdit=(EditText)findViewById(R.id.addr);
		personLayout=(RelativeLayout)findViewById(R.id.person);
		pwdLayout=(RelativeLayout)findViewById(R.id.cpwd);
		saveView=(TextView)findViewById(R.id.save);
		
		headImageView=(RoundAngleSquarImageView)findViewById(R.id.personal_head_img);
		nickNameEdit=(EditText)findViewById(R.id.nick_name);
		

		takePhotoButton=(Button)popupView.findViewById(R.id.take_photo);
		picSelectButton=(Button)popupView.findViewById(R.id.pic_select);
		cancelButton=(Button)popupView.findViewById(R.id.cancel);
	}
	
	/**
	 * 剪切图片
	 * @param uri
	 */
	public void startCrop(Uri uri) {
		   Intent intent = new Intent("com.android.camera.action.CROP");
		   intent.setDataAndType(uri, "image/*");
		   //下面这个crop=true是设置在开启的Intent中设置显示的view可以剪裁
		   intent.putExtra("crop", "true");
		   //aspectX aspectY 是宽高的比例，这里设置的是正方形
		   intent.putExtra("aspectX", 1);
		   intent.putExtra("aspectY", 1);
		   //outputX,outputY 是剪裁图片的宽高
		   intent.putExtra("outputX", 320);
		   intent.putExtra("outputY", 320);
		   intent.putExtra("scale", true);
		   intent.putExtra("scaleUpIfNeeded", true);
		   // With return-data true the crop result carries the bitmap itself rather than a file,
		   // which is what handleCropResult reads.
		   intent.putExtra("return-data", true);
		   startActivityForResult(intent, CROP_PIC);
		  }
	
	
	protected void initListeners() {
		//显示原来的用户信息
		//显示图片的配置  
		if(UserSession.avatarUrl!=null&&UserSession.name!=null)
		{
			// Both avatarUrl and name must be present. Otherwise imageUrl stays null, and save
			// takes the upload branch even when no photo was chosen.
			imageUrl=UserSession.avatarUrl;
			imageLoader.display(UserSession.avatarUrl, headImageView, AppState.imageOptions,  
			        new ChangeInfoImageCallback(this));  
		}

		saveView.setOnClickListener(this);
		personLayout.setOnClickListener(this);
		pwdLayout.setOnClickListener(this);
		takePhotoButton.setOnClickListener(this);
		picSelectButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
	}
	
	/**
	 * A blocking GET, so it must run off the main thread. UserSession changes only when msg is
	 * "1", and avatarUrl is kept when imgsrc is null. An exception is only printed, so fields
	 * written before it stay changed: for example, phone may already be set when name is missing.
	 */
	final void loadUserInfo()
	{

		try {
			String loadString="http://api.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=getcominfo&user_id="+UserSession.userId;
			JSONObject jobj=new JSONObject(HttpUtil.get(loadString));
			System.out.println(jobj.toString());
			String kString=jobj.getString("msg");
			if("1".equals(kString))
			{
				JSONObject data=jobj.getJSONObject("data");
				if (!data.isNull("imgsrc")) {
					UserSession.avatarUrl= data.getString("imgsrc");
				}
				
				UserSession.phone= data.getString("phone");
				UserSession.name= data.getString("name");
				UserSession.totalScore= data.getInt("total_score");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Created while the activity is constructed on the main thread, so it is bound to the main
	 * looper.
	 */
	Handler handler=new Handler();
	Runnable loadInfoTask=new ChangeInfoLoader(this);
	
	Runnable submitInfoTask=new ChangeInfoSubmitTask(this);
	
	Runnable fetchUserTask=new ChangeInfoFetchUserTask(this);
	
	Runnable uploadAndSubmitTask=new ChangeInfoUploadTask(this);
	/**
	 * A blocking POST that reads the EditTexts from the calling thread. imageUrl may be null here.
	 * On an exception, resultMessage keeps whatever value it held before.
	 */
	final void submitUserInfo()
	{

		//上传用户信息，Json
		List<NameValuePair> parms=new ArrayList<NameValuePair>();
		parms.add(new BasicNameValuePair("apitype", "updateuserinfo"));
		parms.add(new BasicNameValuePair("user_id", UserSession.userId));
		parms.add(new BasicNameValuePair("name", nickNameEdit.getText().toString()));
		parms.add(new BasicNameValuePair("imgsrc", imageUrl));
		parms.add(new BasicNameValuePair("phone",phoneEdit.getText().toString()));
		
		String url="http://api.example/?index&mod=appapi&apikey=YOUR_API_KEY&";
		//上传
		try {
			System.out.println(url);
			jObject=HttpUtil.post(url, parms);
			resultMessage=jObject.getString("msg");
			
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		
	}
	/**
	 * Needs headImagePath: new File(null) throws, which ends in the "获取数据异常" message. On msg "1",
	 * imageUrl becomes the server's imgsrc. resultMessage is set to a fixed success or failure
	 * text in place of the raw response.
	 */
	public void uploadImage()
	{
		//上传图片
		List<NameValuePair> parms=new ArrayList<NameValuePair>();
		parms.add(new BasicNameValuePair("apitype", "uploadimage"));
		try {
			resultMessage=HttpUtil.uploadFile(new File(headImagePath), "http://api.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=uploadimage");
			jObject=new JSONObject(resultMessage);
			String jString=jObject.getString("msg");
			System.out.println(jString);
			if(jString.equals("1"))
			{
				resultMessage="上传成功";
				JSONObject dataObject=jObject.getJSONObject("data");
				imageUrl=dataObject.getString("imgsrc");
				
			}else
			{
				resultMessage="上传失败";
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			resultMessage="获取数据异常";
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Applies to all three requests: cancelling the camera, gallery or crop ends the pick.
		if (resultCode == RESULT_CANCELED) {
			Toast.makeText(this, "已取消", Toast.LENGTH_SHORT).show();
			cropDone=true; // picking ended: the next onResume clears isPicking
		} else {
			switch (requestCode) {
			case 1:
				// With no intent data nothing is launched and cropDone is not set, so isPicking
				// stays true.
				if (data != null) {
					Uri uri = data.getData();
					//裁剪照片
					startCrop(uri);
				}
				break;
			case TAKE_PHOTO:
				// The camera was given EXTRA_OUTPUT, so the photo is read back from the path
				// rebuilt from photoStamp and not from the result intent.
				startCrop(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/avatar" + photoStamp + ".jpg")));
				break;
			case CROP_PIC:
				if (data!=null) {
					handleCropResult(data);
				}
				// Set even when no crop data came back, so the following onResume still ends the
				// pick.
				cropDone=true;
				
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.person:
			//隐藏输入框
			if(getCurrentFocus()!=null)
				iMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			// A new popup is built on every tap. The focusable flag and the background drawable
			// let a back press or an outside touch dismiss it.
			popupWindow=new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setTouchable(true);
			popupWindow.setAnimationStyle(R.style.AnimBottom);
			popupWindow.showAtLocation((View) findViewById(R.id.change), Gravity.BOTTOM, 0, 0);
			break;
		case R.id.cpwd:
			Intent intent2=new Intent(this,ChangePwdActivity.class);
			startActivity(intent2);
			break;
		case R.id.take_photo:
			isPicking=true;
			// A fresh stamp for every capture, so an earlier photo file is never reused.
			photoStamp=String.valueOf(System.currentTimeMillis());
			Intent mIntent = null;
			try{
				popupWindow.dismiss();
				mIntent=new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				mIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/avatar" + photoStamp + ".jpg")));
				startActivityForResult(mIntent, TAKE_PHOTO);
			}catch(Exception e){
				// Launching failed, so the pick is undone and the next onResume reloads normally.
				isPicking=false;
			}
			
			popupWindow.dismiss();
			break;
		case R.id.pic_select:
			isPicking=true;
			try
			{
				popupWindow.dismiss();
				Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				intent.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent, 1);
				
			}catch(ActivityNotFoundException e)
			{
				isPicking=false;
			}
			popupWindow.dismiss();
			break;
		case R.id.cancel:
			popupWindow.dismiss();
			break;
		case R.id.save:
			//重新上传
			
			progressDialog=ProgressDialog.show(this, null, "正在提交数据..");
			// Example: with no new crop and a known avatar URL, only the info is posted. Any saved
			// crop, or a missing URL, starts the upload-then-submit task.
			if(headImagePath==null&&imageUrl!=null)
			{
				new Thread(submitInfoTask).start();
				
			}
			else
			{
				new Thread(uploadAndSubmitTask).start();
			}
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changeinfo);
		// Needed before the avatar row is tapped, which hides the keyboard through it.
		iMethodManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Must come before initListeners, which attaches listeners to the views bound here.
		bindViews();
		initListeners();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		// Also runs after returning from ChangePwdActivity, which reloads the info again.
		if(!isPicking)
		{
			progressDialog=ProgressDialog.show(this, null, "正在加载数据..");
			new Thread(loadInfoTask).start();
		}
		else
		{
			
			// Trace: the camera returns, onActivityResult starts the crop, and this onResume sees
			// cropDone false and keeps isPicking. The crop then returns with cropDone true, so
			// this resume clears both without reloading over the new image.
			if(cropDone)
			{
				isPicking=false;
				cropDone=false;
			}
		}
		
		super.onResume();
	}
	/**
	 * Field initializers run before onCreate, so the loader is ready when initListeners calls it.
	 */
	DrawableLoader imageLoader=DrawableLoader.getInstance();
	
}
