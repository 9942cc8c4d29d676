/*
 * Logs in with the account and password exactly as given, and parses the reply as Login. It needs
 * no stored p_uid value.
 */
package com.xa.aimeise.net;

import com.android.volley.Response;
import com.xa.aimeise.model.net.Login;
import com.xa.aimeise.net.base.BaseNet;

/**
 * 用户登录接口
 */
public final class LoginNet extends BaseNet<Login> {

    public LoginNet(String account, String pwd, Response.Listener<Login> listener, Response.ErrorListener errorListener) {
        super("http://server.example/interface/index.php?", Login.class, listener, errorListener);

        contents = new String[]{"login", account, pwd};
        params = new String[]{"ac", "account", "pwd"};

        onBegin();
    }
}
