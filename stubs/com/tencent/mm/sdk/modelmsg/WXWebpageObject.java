/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk): a shared web page.
 */
package com.tencent.mm.sdk.modelmsg;

public final class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
