/*
 * Holds a payment reply: app and merchant ids, prepay id, nonce, timestamp, result codes and a
 * signature.
 */
package com.xa.aimeise.model.data;

public final class PayWX {
    public String appid;
    public Integer mch_id;
    public String prepay_id;
    public String nonce_str;
    public String result_code;
    public String timeStamp;
    public String return_code;
    public String return_msg;
    public String sign;
    public String trade_type;

}
