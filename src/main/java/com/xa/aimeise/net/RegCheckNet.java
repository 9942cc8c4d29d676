/*
 * Asks whether an account name is already taken. It sends only the action and the account, and
 * parses the reply as Base.
 */
package com.xa.aimeise.net;

import com.android.volley.Response;
import com.xa.aimeise.model.net.Base;
import com.xa.aimeise.net.base.BaseNet;

/**
 * 检查账号是否重复
 */
public final class RegCheckNet extends BaseNet<Base> {

    public RegCheckNet(String account, Response.Listener<Base> listener, Response.ErrorListener errorListener) {
        super("http://server.example/interface/index.php?", Base.class, listener, errorListener);

        contents = new String[]{"regcheck", account};
        params = new String[]{"ac", "account"};

        onBegin();
    }
}
