/*
 * Sends a like for article artid together with the stored p_uid value, and parses the reply as
 * Num. The keys are ordered artid then uid, and contents must keep the same positions.
 */
package com.xa.aimeise.net;

import com.android.volley.Response;
import com.xa.aimeise.box.PreferBox;
import com.xa.aimeise.model.net.Num;
import com.xa.aimeise.net.base.BaseNet;

/**
 * 赞
 */
public final class LikesNet extends BaseNet<Num> {

    public LikesNet(int artid, Response.Listener<Num> listener, Response.ErrorListener errorListener) {
        super("http://server.example/interface/index.php?", Num.class, listener, errorListener);

        contents = new String[]{"likes", String.valueOf(artid), PreferBox.getString("p_uid")};
        params = new String[]{"ac", "artid", "uid"};

        onBegin();
    }
}
