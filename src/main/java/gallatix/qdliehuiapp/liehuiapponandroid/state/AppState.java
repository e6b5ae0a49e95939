package gallatix.qdliehuiapp.liehuiapponandroid.state;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.content.SharedPreferences;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import gallatix.qdliehuiapp.liehuiapponandroid.image.DiskCache;
import gallatix.qdliehuiapp.liehuiapponandroid.image.MemoryCache;
import gallatix.qdliehuiapp.liehuiapponandroid.model.CartItem;

/**
 * App-wide state shared by the screens: cart, chosen city/place, current position, order recipient,
 * the saved preferences and the image caches. init(Context) runs once from LHApplication.
 */
public class AppState {

	public static SharedPreferences prefs;
	public static SharedPreferences.Editor editor;

	// cart: product id -> item
	public static Map<String, CartItem> cartItems = new HashMap<String, CartItem>();

	public static List banners;

	// city picked by the user
	public static String provinceName;
	public static String cityName;
	public static String shortCityName;
	public static String districtName;
	public static String currentRegionName;

	// current position (location service)
	public static double latitude = 36.0;
	public static double longitude = 120.0;
	public static String address;
	public static String city;

	// place chosen on the map (-1 = none)
	public static double poiLatitude = -1;
	public static double poiLongitude = -1;
	public static String poiName;
	public static String addrText;
	public static String lastLocation;

	// order recipient (chosen address)
	public static String selectedAddressId;
	public static String receiverAddress;
	public static String receiverName;
	public static String receiverPhone;

	public static String channelId;
	public static boolean loaded;
	public static boolean needFinish;
	public static boolean paid;
	public static int orderFlag;

	public static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).build();
	public static MemoryCache memoryCache = new MemoryCache(
			(int) (Runtime.getRuntime().maxMemory() / 8));
	public static DiskCache diskCache = new DiskCache(null);

	public static void init(Context context) {
		prefs = context.getSharedPreferences("liehui", Context.MODE_PRIVATE);
		editor = prefs.edit();
		diskCache = new DiskCache(new File(context.getCacheDir(), "images"));
		UserSession.loginState = prefs.getInt("userstatus", 0);
		UserSession.userId = prefs.getString("userId", null);
		UserSession.password = prefs.getString("pwd", null);
		selectedAddressId = prefs.getString("addrId", null);
		receiverAddress = prefs.getString("reciveAddr", null);
		receiverName = prefs.getString("conName", null);
		receiverPhone = prefs.getString("conPhone", null);
	}

	/** Empties the image caches. */
	public static void clearCache() {
		memoryCache.clear();
		diskCache.clear();
	}
}
