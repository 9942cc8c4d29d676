package com.xa.aimeise.box;

/**
 * Holder for small lookups that have no better home. Only the error table is used so far.
 */
public final class Box {

    /**
     * 服务器错误码
     */
    public static final class Err {

        /**
         * Maps the eid of a failed reply to the message shown to the user. A null or unknown code
         * gets the network hint, because fastjson leaves eid null when the reply has none.
         */
        public static String getErr(String eid) {
            if (eid == null) return "请检查网络后重试";
            switch (eid) {
                case "101": return "账号不存在";
                case "102": return "密码错误";
                case "103": return "账号已存在";
                case "104": return "参数错误";
                case "105": return "邀请码无效";
                case "201": return "请先登录";
                case "202": return "内容不存在或已删除";
                case "203": return "没有权限";
                case "204": return "已经收藏过了";
                case "301": return "金币不足";
                case "999": return "服务器错误";
                default: return "请检查网络后重试";
            }
        }
    }
}
