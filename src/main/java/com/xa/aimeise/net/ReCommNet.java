/*
 * Submits an invitation code for the stored user. It pairs the action, the stored p_uid value and
 * code with the keys ac, uid and code, and parses the reply as Base.
 */
package com.xa.aimeise.net;

import com.android.volley.Response;
import com.xa.aimeise.box.PreferBox;
import com.xa.aimeise.model.net.Base;
import com.xa.aimeise.net.base.BaseNet;

/**
 * 推荐注册  好友填写对方邀请码
 */
public final class ReCommNet extends BaseNet<Base> {

    public ReCommNet(String code, Response.Listener<Base> listener, Response.ErrorListener errorListener) {
        super("http://server.example/interface/index.php?", Base.class, listener, errorListener);

        contents = new String[]{"recomm", PreferBox.getString("p_uid"), code};
        params = new String[]{"ac", "uid", "code"};

        onBegin();
    }
}
