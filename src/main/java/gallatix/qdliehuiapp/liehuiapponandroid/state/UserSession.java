package gallatix.qdliehuiapp.liehuiapponandroid.state;

/**
 * The logged-in user: login state (kept in prefs "userstatus"/"userId"; the password is not kept), profile fields
 * loaded from getuserinfo/getcominfo, and scores.
 */
public class UserSession {

	public static int loginState;
	public static String userId;
	public static String password;
	public static String phone;
	public static String name;
	public static String avatarUrl;
	public static String address;
	public static String personalState;
	public static int totalScore;
	public static double cash;

	// shop info (getcominfo)
	public static String score;
	public static String g_phone;
	public static String comName;
	public static String fanwei;
	public static String fee;
	public static String notice;
	public static int comOpen;
	public static int star;

	/** Logs out: resets the login state and removes it from prefs. */
	public static void clear() {
		loginState = 0;
		userId = null;
		password = null;
		phone = null;
		name = null;
		avatarUrl = null;
		AppState.loaded = false;
		if (AppState.editor != null) {
			AppState.editor.remove("userstatus");
			AppState.editor.remove("userId");
			AppState.editor.remove("pwd");
			AppState.editor.commit();
		}
	}
}
