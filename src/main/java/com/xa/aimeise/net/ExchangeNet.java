/*
 * Sends an exchange request that carries only the action and the stored p_uid value, and parses
 * the reply as Exchange. The two arrays must keep the same length and order.
 */
package com.xa.aimeise.net;

import com.android.volley.Response;
import com.xa.aimeise.box.PreferBox;
import com.xa.aimeise.model.net.Exchange;
import com.xa.aimeise.net.base.BaseNet;

/**
 * 兑换
 */
public final class ExchangeNet extends BaseNet<Exchange> {

    public ExchangeNet(Response.Listener<Exchange> listener, Response.ErrorListener errorListener) {
        super("http://server.example/interface/index.php?", Exchange.class, listener, errorListener);

        contents = new String[]{"exchange", PreferBox.getString("p_uid")};
        params = new String[]{"ac", "uid"};

        onBegin();
    }
}
