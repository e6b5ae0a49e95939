// Stand-in for the Weibo share SDK's WeiboMessage (not served by any registry): a single-object message.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
	public BaseMediaObject mediaObject;
}
