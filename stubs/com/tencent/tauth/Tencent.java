/*
 * Stand-in for the QQ Open SDK (com.tencent.tauth) and for the QQ app on the phone, signed in as
 * the QQ user named by the system property "qq.user" (default "QQ用户"). login answers at once
 * (posted on the main looper) with {ret:0, openid, access_token, expires_in}; the openid is stable
 * for that user name (MD5 of it). A share answers {ret:0}. Nothing leaves the device.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public final class Tencent {

    private static final long EXPIRES_IN = 7776000L;   // 秒

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        String user = System.getProperty("qq.user", "QQ用户");
        byte[] raw = new byte[16];
        new SecureRandom().nextBytes(raw);
        setOpenId(hex(md5(user.getBytes(StandardCharsets.UTF_8))));
        setAccessToken(hex(raw), String.valueOf(EXPIRES_IN));
        post(listener, json("ret", 0, "openid", token.openId, "access_token", token.accessToken, "expires_in", EXPIRES_IN));
        return 0;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public void setOpenId(String openId) {
        token.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        long seconds;
        try {
            seconds = Long.parseLong(expiresIn);
        } catch (NumberFormatException e) {
            seconds = 0;
        }
        token.accessToken = accessToken;
        token.expiresAt = System.currentTimeMillis() + seconds * 1000;
    }

    public QQToken getQQToken() {
        return token;
    }

    public void logout(Context context) {
        token.openId = null;
        token.accessToken = null;
        token.expiresAt = 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        post(listener, json("ret", 0));
    }

    // 在主线程回调，如同 QQ 应用返回时
    private static void post(final IUiListener listener, final JSONObject answer) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(answer);
            }
        });
    }

    private static JSONObject json(Object... kv) {
        try {
            JSONObject o = new JSONObject();
            for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
            return o;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // 大写十六进制，如 QQ 的 openid
    private static String hex(byte[] data) {
        StringBuilder b = new StringBuilder();
        for (byte x : data) b.append(String.format("%02X", x));
        return b.toString();
    }
}
