/*
 * Stand-in for the QQ Open SDK (com.tencent.connect): fetching the signed-in QQ user's simple
 * profile. The QQ app stand-in (see com.tencent.tauth.Tencent) answers on the main looper with
 * {ret:0, nickname = system property "qq.user" (default "QQ用户"), gender:"男"}.
 */
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final boolean signedIn = token != null && token.isSessionValid();
        final JSONObject profile = new JSONObject();
        try {
            profile.put("ret", 0).put("msg", "").put("nickname", System.getProperty("qq.user", "QQ用户")).put("gender", "男");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (signedIn) listener.onComplete(profile);
                else listener.onError(new UiError(100030, "no session", null));
            }
        });
    }
}
