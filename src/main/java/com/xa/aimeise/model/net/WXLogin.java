/*
 * Holds a WeChat login result: access and refresh tokens, openid, unionid and scope, plus the
 * user's nickname, sex, avatar URL and location, in Serializable form.
 */
package com.xa.aimeise.model.net;

import com.alibaba.fastjson.JSONArray;

import java.io.Serializable;

public final class WXLogin implements Serializable {
    public JSONArray privilege;
    public String nickname;
    public Integer expires_in;
    public Integer sex;
    public String refresh_token;
    public String access_token;
    public String headimgurl;
    public String country;
    public String unionid;
    public String openid;
    public String province;
    public String language;
    public String scope;
    public String city;
}
