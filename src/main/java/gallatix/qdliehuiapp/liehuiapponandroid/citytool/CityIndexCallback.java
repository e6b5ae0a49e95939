package gallatix.qdliehuiapp.liehuiapponandroid.citytool;

/**
 * Told which index letter the user touched on the city index bar.
 */
public interface CityIndexCallback {
	void onIndexSelected(String index);
}
