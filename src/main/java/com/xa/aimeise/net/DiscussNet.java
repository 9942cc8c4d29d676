/*
 * Fetches one page of comments for article artid, with page and size sent as decimal strings. No
 * user id is included, and the reply is parsed as Talk.
 */
package com.xa.aimeise.net;

import com.android.volley.Response;
import com.xa.aimeise.model.net.Talk;
import com.xa.aimeise.net.base.BaseNet;

/**
 * 查看更多评论
 */
public final class DiscussNet extends BaseNet<Talk> {

    public DiscussNet(int artid, int page, int size, Response.Listener<Talk> listener, Response.ErrorListener errorListener) {
        super("http://server.example/interface/index.php?", Talk.class, listener, errorListener);

        contents = new String[]{"discuss", String.valueOf(artid), String.valueOf(page), String.valueOf(size)};
        params = new String[]{"ac", "artid", "page", "size"};

        onBegin();
    }
}
