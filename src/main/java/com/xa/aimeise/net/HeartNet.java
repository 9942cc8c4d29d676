/*
 * Sends a heart for article artid and parses the reply as Num. Unlike LikesNet, it includes no
 * user id, only the action and artid.
 */
package com.xa.aimeise.net;

import com.android.volley.Response;
import com.xa.aimeise.model.net.Num;
import com.xa.aimeise.net.base.BaseNet;

/**
 * 心
 */
public final class HeartNet extends BaseNet<Num> {

    public HeartNet(int artid, Response.Listener<Num> listener, Response.ErrorListener errorListener) {
        super("http://server.example/interface/index.php?", Num.class, listener, errorListener);

        contents = new String[]{"heart", String.valueOf(artid)};
        params = new String[]{"ac", "artid"};

        onBegin();
    }
}
