/*
 * Asks whether the third-party account given by openid and type is already bound, and parses the
 * reply as Base. It needs no stored p_uid value, only the action, openid and type.
 */
package com.xa.aimeise.net;

import com.android.volley.Response;
import com.xa.aimeise.model.net.Base;
import com.xa.aimeise.net.base.BaseNet;

/**
 * 检查第三方账号登录绑定与否
 */
public final class CheckNet extends BaseNet<Base> {

    public CheckNet(String openid, int type, Response.Listener<Base> listener, Response.ErrorListener errorListener) {
        super("http://server.example/interface/index.php?", Base.class, listener, errorListener);

        contents = new String[]{"check", openid, String.valueOf(type)};
        params = new String[]{"ac", "openid", "type"};

        onBegin();
    }
}
