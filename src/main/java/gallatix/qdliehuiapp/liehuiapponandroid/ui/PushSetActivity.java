/*
 * Lets the user toggle two push settings and keeps each choice in the shared preferences held by
 * AppState. Checking the first box registers the single tag "user" with PushManager, and
 * unchecking it sends an empty tag list. The second box starts the push service with the manifest
 * "api_key" meta-data, or stops it. onCreate calls initViews and then restoreState, which attaches
 * this activity as listener before applying the saved ints. So restoring a box whose state changes
 * runs onCheckedChanged, which repeats the push call and the save.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;

import java.util.ArrayList;
import java.util.List;

import gallatix.qdliehuiapp.liehuiapponandroid.BaseActivity;
import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.push.MetaDataUtils;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;

/**
 * PushSetActivity.java
 *
 * @ClassName:PushSetActivity
 */
public class PushSetActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private CheckBox nothideCheckBox, hideCheckBox;//区分
    private TextView changeTextView; //修改区域跳转
    private boolean hideChecked;
    private int tagsStatus = 0;
    private int hideStatus = 0;
    private Handler handler = new Handler();

    protected void initViews() {
        nothideCheckBox = (CheckBox) findViewById(R.id.nothide);
        hideCheckBox = (CheckBox) findViewById(R.id.hide);
        changeTextView = (TextView) findViewById(R.id.change);
    }

    protected void restoreState() {
        nothideCheckBox.setOnCheckedChangeListener(this);
        hideCheckBox.setOnCheckedChangeListener(this);
        // 查询保存的Tag设置
        if (AppState.prefs != null) {
            // A key that was never written defaults to 1, so a first launch shows both boxes
            // checked. When prefs is null the fields keep their initial 0 and both boxes end
            // unchecked.
            tagsStatus = AppState.prefs.getInt("status", 1);
            hideStatus = AppState.prefs.getInt("status2", 1);
        }
        if (tagsStatus > 0) {
            nothideCheckBox.setChecked(true);
        } else {
            nothideCheckBox.setChecked(false);
        }
        if (hideStatus > 0) {
            hideCheckBox.setChecked(true);
        } else {
            hideCheckBox.setChecked(false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (button.getId()) {
            case R.id.nothide:
                // A fresh list is built on every change; it stays empty on the uncheck path.
                List<String> tags = new ArrayList<String>();
                if (isChecked) {
                    tagsStatus = 1;
                    tags.add("user");
                    PushManager.setTags(PushSetActivity.this, tags);
                } else {
                    tagsStatus = 0;
                    PushManager.setTags(PushSetActivity.this, tags); // 传入一个空的tags则会删除之前的Tag
                }
                // 按键的保存
                if (AppState.editor != null) {
                    AppState.editor.putInt("status", tagsStatus);
                    AppState.editor.commit();
                }
                break;
            case R.id.hide:
                hideChecked = isChecked;
                // startWork gets the application context and the api_key value read from meta-data
                // by MetaDataUtils; unchecking calls stopWork on the same context.
                if (isChecked) {
                    hideStatus = 1;
                    //开启百度推送SDK
                    PushManager.startWork(getApplicationContext(),
                            0,
                            MetaDataUtils.getMetaData(PushSetActivity.this, "api_key"));
                } else {
                    hideStatus = 0;
                    PushManager.stopWork(getApplicationContext());
                }
                // 按键的保存
                if (AppState.editor != null) {
                    AppState.editor.putInt("status2", hideStatus);
                    AppState.editor.commit();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pushset);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        initViews();
        restoreState();
    }

}
