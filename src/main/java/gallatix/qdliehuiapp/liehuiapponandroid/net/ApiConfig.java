package gallatix.qdliehuiapp.liehuiapponandroid.net;

/**
 * Server settings. baseUrl is put in front of relative image paths ("/upload/a.jpg").
 */
public class ApiConfig {

	public static String baseUrl = "http://api.shop.example";
}
