package com.xa.aimeise.net.OUTH;

import com.android.volley.Response;
import com.xa.aimeise.box.StringBox;
import com.xa.aimeise.model.net.Login;
import com.xa.aimeise.net.base.BaseNet;

/**
 * 第三方登录: signs a WeChat (type 1) or QQ (type 2) user in at the server, creating the account
 * on first use. null values are sent as "".
 */
public final class OuthNet extends BaseNet<Login> {

    public OuthNet(String cid, String sex, String openid, String name, int type, String img, String code, Response.Listener<Login> listener, Response.ErrorListener errorListener) {
        super("http://server.example/interface/index.php?", Login.class, listener, errorListener);

        String parentId = "111111";
        if (!StringBox.isBlank(cid))
            parentId = cid.substring(3);
        String filteredName = StringBox.stringFilter(name);

        contents = new String[]{"outh", parentId, sex == null ? "" : sex, openid == null ? "" : openid,
                filteredName == null ? "" : filteredName, String.valueOf(type), img == null ? "" : img, code == null ? "" : code};
        params = new String[]{"ac", "cid", "sex", "openid", "name", "type", "img", "code"};

        onBegin();
    }
}
