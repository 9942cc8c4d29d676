/*
 * Asks the server to add a post to the current user's favourites. The action name, the stored
 * p_uid value and the post id go into contents, and each entry pairs by index with the key at the
 * same position in params.
 */
package com.xa.aimeise.net;

import com.android.volley.Response;
import com.xa.aimeise.box.PreferBox;
import com.xa.aimeise.model.net.Base;
import com.xa.aimeise.net.base.BaseNet;

/**
 * 添加收藏
 */
public final class AddFavNet extends BaseNet<Base> {

    public AddFavNet(int id, Response.Listener<Base> listener, Response.ErrorListener errorListener) {
        super("http://server.example/interface/index.php?", Base.class, listener, errorListener);

        contents = new String[]{"addfav", PreferBox.getString("p_uid"), String.valueOf(id)};
        params = new String[]{"ac", "uid", "post_id"};

        onBegin();
    }
}
