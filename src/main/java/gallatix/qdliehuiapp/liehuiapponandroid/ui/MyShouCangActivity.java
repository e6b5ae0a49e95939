/*
 * Shows the signed-in user's favourite shops. Each onResume clears items and starts a background
 * thread with loadRunnable. loadCollections makes the blocking request for UserSession.userId and
 * turns every "data" entry into a ShopItem marked as collected. On the del view, the first click
 * only puts the adapter into selection mode and redraws it; a later click asks for confirmation
 * before deleting. addCollection also blocks, and it hands the parsed reply to the UI thread
 * through handler.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.SelectableShopAdapter;
import gallatix.qdliehuiapp.liehuiapponandroid.model.ShopItem;
import gallatix.qdliehuiapp.liehuiapponandroid.net.ApiConfig;
import gallatix.qdliehuiapp.liehuiapponandroid.net.HttpUtil;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyShouCangActivity
  extends Activity implements View.OnClickListener
{
  SelectableShopAdapter adapter;
  ArrayList items = new ArrayList();
  ListView listView;
  TextView deleteText;
  /**
   * Created while the activity is built on the main thread, so runnables posted to it run on the
   * UI thread.
   */
  Handler handler = new Handler();
  Runnable loadRunnable = new LoadFavoritesRunnable(this);
  Runnable refreshRunnable = new RemoveFavoritesRunnable(this);
  
  final void addCollection(String shopId)
  {
    try
    {
      // This is a blocking call. Any failure in the request or in parsing the JSON is only
      // printed, so nothing is posted in that case.
      JSONObject json = new JSONObject(HttpUtil.get("http://api.shop.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=addusercollect&shop_id=" + shopId + "&user_id=" + UserSession.userId));
      System.out.println(json.toString());
      handler.post(new DeleteResultRunnable(this, json));
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  private void bindViews()
  {
    this.listView = ((ListView)findViewById(R.id.newplistView));
    this.deleteText = ((TextView)findViewById(R.id.del));
  }
  
  private void bindListeners()
  {
    this.listView.setOnItemClickListener(new FavoriteItemClickListener(this));
  }
  
  public ArrayList loadCollections()
  {
    String url = "http://api.shop.example/?index&mod=appapi&apikey=YOUR_API_KEY&apitype=getusercollect&user_id=" + UserSession.userId;
    System.out.println(url);
    // This list is returned even on failure. If parsing throws partway, the shops already added
    // stay in it, so a malformed third entry still yields the first two.
    ArrayList shops = new ArrayList();
    try
    {
      String response = HttpUtil.get(url);
      JSONObject json = new JSONObject(response);
      System.out.println(response);
      JSONArray data = json.getJSONArray("data");
      for (int i = 0; i < data.length(); i++)
      {
        JSONObject itemObject = (JSONObject)data.get(i);
        JSONObject shopObject = itemObject.getJSONObject("shop");
        String str;
        if (!shopObject.isNull("imgsrc"))
        {
          str = shopObject.getString("imgsrc");
          // A relative path gets ApiConfig.baseUrl in front of it. Values starting with "http",
          // which includes https, are kept as they are.
          if (!str.startsWith("http")) {
            str = ApiConfig.baseUrl + str;
          }
        }
        else
        {
          str = "";
        }
        // A null distance becomes 0 instead of making getInt throw.
        int distance = itemObject.isNull("juli") ? 0 : itemObject.getInt("juli");
        System.out.println("avatar:" + str);
        ShopItem shop = new ShopItem(shopObject.getString("user_id"), shopObject.getString("com_name"), str, shopObject.getString("fanwei"), shopObject.getString("com_add"), shopObject.getInt("fee"), distance, shopObject.getInt("com_open"));
        shop.collection = 1;
        shops.add(shop);
      }
      return shops;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return shops;
  }
  
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case R.id.del:
      // The first click only turns selection on. The confirmation dialog appears only once
      // selection mode is already on.
      if (adapter.selectionMode)
      {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("删除").setMessage("确认删除选中的收藏项吗？");
        builder.setPositiveButton("确定", new FavoriteDeleteConfirmListener(this)).setNegativeButton("取消", new FavoriteCancelListener(this)).show();
        break;
      }
      adapter.selectionMode = true;
      adapter.notifyDataSetInvalidated();
      break;
    default:
      break;
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_myshoucang);
    bindViews();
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
    if (items != null)
    {
      // The list is emptied before a new background load starts, so it never holds entries from
      // the previous resume.
      items.clear();
      new Thread(loadRunnable).start();
    }
    // The redraw is guarded because adapter is not created in this class's shown methods. The
    // thread started above has most likely not finished yet, so this redraw reflects the cleared
    // list.
    if ((adapter != null) && (items != null) && (listView != null))
    {
      adapter.notifyDataSetInvalidated();
      listView.invalidate();
    }
  }
}
