/*
 * Fetches one page of the stored user's favourites, parsed as NewsList like NewsListNet. Only a
 * page number is sent: there is no size key, unlike AlbumNet and DiscussNet.
 */
package com.xa.aimeise.net;

import com.android.volley.Response;
import com.xa.aimeise.box.PreferBox;
import com.xa.aimeise.model.net.NewsList;
import com.xa.aimeise.net.base.BaseNet;

/**
 * 用户收藏
 */
public final class FavListNet extends BaseNet<NewsList> {

    public FavListNet(int page, Response.Listener<NewsList> listener, Response.ErrorListener errorListener) {
        super("http://server.example/interface/index.php?", NewsList.class, listener, errorListener);

        contents = new String[]{"favlist", PreferBox.getString("p_uid"), String.valueOf(page)};
        params = new String[]{"ac", "uid", "page"};

        onBegin();
    }
}
