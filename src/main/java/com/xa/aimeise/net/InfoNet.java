/*
 * Fetches details for the stored p_uid user and parses them as Login, the same reply type that
 * LoginNet uses. Only the action and the user id are sent.
 */
package com.xa.aimeise.net;

import com.android.volley.Response;
import com.xa.aimeise.box.PreferBox;
import com.xa.aimeise.model.net.Login;
import com.xa.aimeise.net.base.BaseNet;

/**
 * 获取用户信息
 */
public final class InfoNet extends BaseNet<Login> {

    public InfoNet(Response.Listener<Login> listener, Response.ErrorListener errorListener) {
        super("http://server.example/interface/index.php?", Login.class, listener, errorListener);

        contents = new String[]{"info", PreferBox.getString("p_uid")};
        params = new String[]{"ac", "uid"};

        onBegin();
    }
}
