/*
 * Stand-in for the QQ Open SDK (com.tencent.connect.auth): the signed-in QQ session
 * (openid, access token and its expiry in ms).
 */
package com.tencent.connect.auth;

public final class QQToken {
    public String appId;
    public String openId;
    public String accessToken;
    public long expiresAt;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public boolean isSessionValid() {
        return accessToken != null && openId != null && System.currentTimeMillis() < expiresAt;
    }
}
