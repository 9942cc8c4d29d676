package com.xa.aimeise.net.OUTH;

import android.net.Uri;

import com.android.volley.Response;
import com.xa.aimeise.model.net.WXLogin;
import com.xa.aimeise.net.base.BaseGetNet;

/**
 * 微信授权: exchanges the auth code for access_token and openid at WeChat's OAuth API.
 */
public final class WXNet extends BaseGetNet<WXLogin> {

    public WXNet(String code, Response.Listener<WXLogin> listener, Response.ErrorListener errorListener) {
        super("http://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code="
                + Uri.encode(code) + "&grant_type=authorization_code", WXLogin.class, listener, errorListener);

        onBegin();
    }
}
