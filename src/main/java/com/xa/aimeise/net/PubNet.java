/*
 * Publishes a post and parses the reply as Base. The image bitmaps and their extensions go to the
 * list-taking BaseNet constructor, while the stored p_uid value, the message and type go into
 * contents.
 */
package com.xa.aimeise.net;

import android.graphics.Bitmap;

import com.android.volley.Response;
import com.xa.aimeise.box.PreferBox;
import com.xa.aimeise.box.StringBox;
import com.xa.aimeise.model.net.Base;
import com.xa.aimeise.net.base.BaseNet;

import java.util.ArrayList;

/**
 * 发布说说
 */
public final class PubNet extends BaseNet<Base> {

    public PubNet(String msg, int type, ArrayList<Bitmap> imgs, ArrayList<String> exts, Response.Listener<Base> listener, Response.ErrorListener errorListener) {
        super("http://server.example/interface/index.php?", imgs, exts, Base.class, listener, errorListener);

        // A null or blank msg is sent as an empty string instead of being passed through.
        contents = new String[]{"pub", PreferBox.getString("p_uid"), StringBox.isBlank(msg) ? "" : msg, String.valueOf(type)};
        params = new String[]{"ac", "uid", "msg", "size"};

        onBegin();
    }
}
