// Stand-in for the Weibo share SDK's WebpageObject (not served by any registry): a web page link to share.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
	public String defaultText;
}
