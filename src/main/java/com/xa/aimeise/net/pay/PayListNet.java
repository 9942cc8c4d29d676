/*
 * Builds a JSON GET request to the payinfo endpoint, hands results to the given listeners, and
 * calls the inherited onBegin once the base fields are set.
 */
package com.xa.aimeise.net.pay;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.xa.aimeise.net.base.BaseGetNet;

public final class PayListNet extends BaseGetNet<JSONObject> {

    public PayListNet(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super("http://service.example/interface/payinfo.php?",JSONObject.class,listener,errorListener);
        onBegin();
    }
}
