/* Stand-in for the WeChat SDK (see openapi/WXAPIFactory): a shared web page. */
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
