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

        String name_ = StringBox.stringFilter(name);

        switch (type) {

            // 微信
            case 1:
                name_ = StringBox.isBlank(name_) ? "微信" : name_;
                contents = new String[]{"bind", PreferBox.getString("p_uid"), String.valueOf(type), openid, name_, img};
                params = new String[]{"ac", "uid", "type", "openid", "name", "img"};
                break;

            // QQ
            case 2:
                name_ = StringBox.isBlank(name_) ? "QQ" : name_;
                contents = new String[]{"bind", PreferBox.getString("p_uid"), String.valueOf(type), openid, name_};
                params = new String[]{"ac", "uid", "type", "openid", "name"};
                break;

            default:
                break;
        }

        onBegin();
    }
}
