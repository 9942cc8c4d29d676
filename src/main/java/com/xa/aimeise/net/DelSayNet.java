/*
 * Deletes the comment id under article artid for the stored user. The reply is parsed as Num,
 * while DelFavNet and DelpNet parse theirs as Base.
 */
package com.xa.aimeise.net;

import com.android.volley.Response;
import com.xa.aimeise.box.PreferBox;
import com.xa.aimeise.model.net.Num;
import com.xa.aimeise.net.base.BaseNet;

/**
 * 删除评论
 */
public final class DelSayNet extends BaseNet<Num> {

    public DelSayNet(int artid, int id, Response.Listener<Num> listener, Response.ErrorListener errorListener) {
        super("http://server.example/interface/index.php?", Num.class, listener, errorListener);

        contents = new String[]{"delsay", String.valueOf(artid), PreferBox.getString("p_uid"), String.valueOf(id)};
        params = new String[]{"ac", "artid", "uid", "id"};

        onBegin();
    }
}
