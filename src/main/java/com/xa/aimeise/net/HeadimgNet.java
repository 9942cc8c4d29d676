/*
 * Uploads an avatar through the BaseNet constructor that takes a Bitmap and an extension. The same
 * ext is passed to that constructor and also sent as the ext parameter next to the stored p_uid
 * value. The reply is parsed as BaseArray.
 */
package com.xa.aimeise.net;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.xa.aimeise.box.PreferBox;
import com.xa.aimeise.model.net.BaseArray;
import com.xa.aimeise.net.base.BaseNet;

/**
 * 上传头像
 */
public final class HeadimgNet extends BaseNet<BaseArray> {

    public HeadimgNet(Bitmap bitmap, String ext, Response.Listener<BaseArray> listener, Response.ErrorListener errorListener) {
        super("http://server.example/interface/index.php?", bitmap, ext, BaseArray.class, listener, errorListener);

        contents = new String[]{"headimg", PreferBox.getString("p_uid"), ext};
        params = new String[]{"ac", "uid", "ext"};

        onBegin();
    }
}
