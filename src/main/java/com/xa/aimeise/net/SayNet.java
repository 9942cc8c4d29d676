/*
 * Posts the comment msg on article artid as the stored user, and parses the reply as Num. The key
 * order is ac, artid, uid, msg, which matches DelSayNet except for the last key.
 */
package com.xa.aimeise.net;

import com.android.volley.Response;
import com.xa.aimeise.box.PreferBox;
import com.xa.aimeise.model.net.Num;
import com.xa.aimeise.net.base.BaseNet;

/**
 * 说/评论
 */
public final class SayNet extends BaseNet<Num> {

    public SayNet(int artid, String msg, Response.Listener<Num> listener, Response.ErrorListener errorListener) {
        super("http://server.example/interface/index.php?", Num.class, listener, errorListener);

        contents = new String[]{"say", String.valueOf(artid), PreferBox.getString("p_uid"), msg};
        params = new String[]{"ac", "artid", "uid", "msg"};

        onBegin();
    }
}
