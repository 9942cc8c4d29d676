/*
 * Holds a QQ login result together with the user's profile: tokens and openid, nickname, avatar
 * URLs in several sizes, gender, location and VIP flags. It is Serializable, so Java serialization
 * can carry the whole result.
 */
package com.xa.aimeise.model.net;

import java.io.Serializable;

public final class QQLogin implements Serializable {
    public String is_yellow_year_vip;
    public String figureurl;
    public String pay_token;
    public String nickname;
    public Integer query_authority_cost;
    public String yellow_vip_level;
    public String is_yellow_vip;
    public String pf;
    public String city;
    public String figureurl_2;
    public String figureurl_1;
    public String gender;
    public Integer is_lost;
    public String vip;
    public String province;
    public String level;
    public String figureurl_qq_1;
    public Integer authority_cost;
    public String msg;
    public String figureurl_qq_2;
    public String pfkey;
    public Integer login_cost;
    public Integer ret;
    public String openid;

    public String access_token;
    public String expires_in;
}
