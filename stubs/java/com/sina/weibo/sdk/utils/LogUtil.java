// Stand-in for the Weibo SDK's LogUtil (not served by any registry): only the logging switch.
package com.sina.weibo.sdk.utils;

public class LogUtil {
	public static boolean sIsLogEnable = false;
}
