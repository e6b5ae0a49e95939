/*
 * Turns location fixes from the location client into the shared coordinates and address in
 * AppState. A usable fix is rounded to six decimal places, saved through AppState.editor and used
 * to build the address text. A missing fix, or one with a non-positive coordinate, falls back to
 * the coordinates saved last.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import java.text.DecimalFormat;

import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;

public class LoadingLocationListener implements BDLocationListener {
	final LoadingActivity activity;
	
	public LoadingLocationListener(LoadingActivity loadingActivity) {
		activity = loadingActivity;
	}
	
	@Override
    public void onReceiveLocation(BDLocation location) {               
		Log.i("index", "onlisten");
		
        if (location == null) {
        	if(AppState.prefs != null) {
				// The defaults 120.0 and 36.0 apply when nothing has been saved yet. If prefs is
				// null, the previous AppState values stay unchanged.
				AppState.longitude = Double.parseDouble(AppState.prefs.getString("Longitude", "120.0"));
				AppState.latitude = Double.parseDouble(AppState.prefs.getString("Latitude", "36.0"));
			}
        } else if(location.getLatitude() <= 0 || location.getLongitude() <= 0) {
        	if(AppState.prefs != null) {
				AppState.longitude = Double.parseDouble(AppState.prefs.getString("Longitude", "120.0"));
				AppState.latitude = Double.parseDouble(AppState.prefs.getString("Latitude", "36.0"));
			}
        } else {
        	// The pattern keeps at most six fraction digits, with half-even rounding: 36.0667891
        	// formats as 36.066789.
        	DecimalFormat df = new DecimalFormat("###.######");
        	AppState.latitude = Double.parseDouble(df.format(location.getLatitude()));
			AppState.longitude = Double.parseDouble(df.format(location.getLongitude()));
			if(AppState.editor != null) {
				AppState.editor.putString("Latitude", df.format(location.getLatitude()));
				AppState.editor.putString("Longitude", df.format(location.getLongitude()));
				AppState.editor.commit();
			}
			// The address text and city are set only when the fix carries an address string;
			// otherwise a failure message replaces the address and city keeps its old value.
			if(location.getAddrStr() != null) {
				AppState.address = location.getDistrict() + location.getStreet() + location.getStreetNumber();
				AppState.city = location.getCity();
			} else {
				AppState.address = "获取位置失败";
			}
        }
	}

	@Override
	public void onReceivePoi(BDLocation location) {
		
	}
	
	
}
