package com.xa.aimeise.net.OUTH;

import android.net.Uri;

import com.android.volley.Response;
import com.xa.aimeise.model.net.WXLogin;
import com.xa.aimeise.net.base.BaseGetNet;

/**
 * 微信用户信息: nickname, sex and head image for the token. The reply carries no access_token,
 * which is how the shared listener tells it from WXNet's.
 */
public final class WXInfoNet extends BaseGetNet<WXLogin> {

    public WXInfoNet(String accessToken, String openid, Response.Listener<WXLogin> listener, Response.ErrorListener errorListener) {
        super("http://api.weixin.qq.com/sns/userinfo?access_token=" + Uri.encode(accessToken)
                + "&openid=" + Uri.encode(openid), WXLogin.class, listener, errorListener);

        onBegin();
    }
}
