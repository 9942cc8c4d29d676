/*
 * Registers a new account and parses the reply as NewReg. The cid value is shortened before it is
 * sent, and a null code is sent as an empty string.
 */
package com.xa.aimeise.net;

import com.android.volley.Response;
import com.xa.aimeise.box.StringBox;
import com.xa.aimeise.model.net.NewReg;
import com.xa.aimeise.net.base.BaseNet;

/**
 * 用户注册接口
 */
public final class NewRegNet extends BaseNet<NewReg> {

    public NewRegNet(String cid, String name, String account, String pwd, String code, Response.Listener<NewReg> listener, Response.ErrorListener errorListener) {
        super("http://server.example/interface/index.php?", NewReg.class, listener, errorListener);

        // A blank cid keeps the fixed default "111111". Otherwise cid must be at least three
        // characters long or substring throws; for example, "abc42" is sent as "42".
        String parentId = "111111";
        if (!StringBox.isBlank(cid))
            parentId = cid.substring(3);

        contents = new String[]{"newreg", parentId, name, account, pwd, code == null ? "" : code};
        params = new String[]{"ac", "cid", "name", "account", "pwd", "code"};

        onBegin();
    }
}
