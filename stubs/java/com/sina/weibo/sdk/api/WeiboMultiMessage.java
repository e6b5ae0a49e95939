// Stand-in for the Weibo share SDK's WeiboMultiMessage (not served by any registry): a message for newer clients.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
	public BaseMediaObject mediaObject;
}
