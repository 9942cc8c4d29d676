/*
 * Maps a login reply. Data holds the user's profile and account values, all as strings except
 * expires.
 */
package com.xa.aimeise.model.net;

public final class Login extends Base {
    public static final String GROUP_USER = "0", GROUP_VIP = "1", GROUP_EDITOR = "2";
    public Data data;

    public final class Data {
        public String city;
        public String coins;// 萝币
        public Integer expires;
        public String first;
        public String group;
        public String headimg;
        public String money;// 人民币
        public String name;
        public String nowtime;
        public String number;// 记录人数
        public String province;
        public String qm;
        public String qq;
        public String recomm;
        public String regtime;
        public String sex;
        public String tcode;// 推荐码
        public String tj_state;
        public String uid;
        public String wx;
    }

    /**
     * Maps the group to a rank: "0" gives 1, "1" gives 2, "2" gives 3, and any other value or a
     * null group gives 0. data must not be null.
     */
    public int checkDegree() {
        return GROUP_USER.equals(data.group) ? 1 : GROUP_VIP.equals(data.group) ? 2 : GROUP_EDITOR.equals(data.group) ? 3 : 0;
    }
}
