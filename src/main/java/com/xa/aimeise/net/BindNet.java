/*
 * Binds a third-party account to the stored p_uid user: type 1 is the WeChat branch and type 2 the
 * QQ branch. The display name is filtered first, and a fixed fallback label replaces it when the
 * filtered result is blank. The two branches send different key sets, and only type 1 includes
 * img.
 */
package com.xa.aimeise.net;

import com.android.volley.Response;
import com.xa.aimeise.box.PreferBox;
import com.xa.aimeise.box.StringBox;
import com.xa.aimeise.model.net.Base;
import com.xa.aimeise.net.base.BaseNet;

/**
 * 第三方账号登录绑定
 */
public final class BindNet extends BaseNet<Base> {

    public BindNet(int type, String openid, String name, String img, Response.Listener<Base> listener, Response.ErrorListener errorListener) {
        super("http://server.example/interface/index.php?", Base.class, listener, errorListener);

        String filteredName = StringBox.stringFilter(name);

        // Any type other than 1 or 2 matches only the default branch, so neither contents nor
        // params is assigned before onBegin() runs.
        switch (type) {

            // 微信
            case 1:
                filteredName = StringBox.isBlank(filteredName) ? "微信" : filteredName;
                contents = new String[]{"bind", PreferBox.getString("p_uid"), String.valueOf(type), openid, filteredName, img};
                params = new String[]{"ac", "uid", "type", "openid", "name", "img"};
                break;

            // QQ
            case 2:
                filteredName = StringBox.isBlank(filteredName) ? "QQ" : filteredName;
                // The QQ branch sends five keys and leaves out img even when one is passed.
                contents = new String[]{"bind", PreferBox.getString("p_uid"), String.valueOf(type), openid, filteredName};
                params = new String[]{"ac", "uid", "type", "openid", "name"};
                break;

            default:
                break;
        }

        onBegin();
    }
}
