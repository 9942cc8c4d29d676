/*
 * Stand-in for the QQ Open SDK (com.tencent.connect.share): the keys of a share-to-QQ Bundle.
 */
package com.tencent.connect.share;

public final class QQShare {
    public static final String SHARE_TO_QQ_KEY_TYPE = "type";
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "url";
    public static final String SHARE_TO_QQ_IMAGE_URL = "image";
    public static final String SHARE_TO_QQ_EXT_INT = "flags";
    public static final int SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN = 1;

    private QQShare() {
    }
}
