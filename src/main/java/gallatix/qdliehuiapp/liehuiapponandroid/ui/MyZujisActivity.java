/*
 * Shows a list screen whose del view asks the user to confirm logging out. onCreate binds views
 * first, then reads the stored "itemids" set, then wires the listeners. bindListeners dereferences
 * deleteText and listView, so it depends on bindViews having run. onResume only redraws when an
 * adapter and list view are present.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.ContentListAdapter;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;

public class MyZujisActivity
  extends Activity
  implements View.OnClickListener
{
  private LayoutInflater inflater;
  private Handler handler = new Handler();
  private ArrayList items = new ArrayList();
  private ContentListAdapter adapter;
  private ListView listView;
  private TextView deleteText;
  
  private void bindViews()
  {
    this.inflater = getLayoutInflater();
    this.listView = ((ListView)findViewById(R.id.newplistView));
    this.deleteText = ((TextView)findViewById(R.id.del));
  }
  
  private void loadSavedItemIds()
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    new HashSet();
    // AppState.prefs can be null here, in which case the read is skipped. A missing key yields a
    // new empty set instead of null.
    if (AppState.prefs != null) {
      HashSet itemIds = (HashSet)AppState.prefs.getStringSet("itemids", new HashSet());
    }
  }
  
  private void bindListeners()
  {
    // Without this registration, clicks on del would never reach onClick below.
    this.deleteText.setOnClickListener(this);
    this.listView.setOnItemClickListener(new ZujiItemClickListener(this));
  }
  
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    // Only the del view is handled here; any other id falls through with no effect.
    case R.id.del:
      {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("注销").setMessage("确认退出登录吗？");
        builder.setPositiveButton("确定", new ZujiDialogCloseListener(this)).setNegativeButton("取消", new ZujiDialogDismissListener(this)).show();
        break;
      }
    default:
      break;
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_myzujis);
    bindViews();
    loadSavedItemIds();
    bindListeners();
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    // Nothing in onCreate creates the adapter, so it can still be null on resume and the redraw
    // must be guarded.
    if ((adapter != null) && (items != null) && (listView != null))
    {
      adapter.notifyDataSetInvalidated();
      listView.invalidate();
    }
  }
}
