/*
 * Builds a request to the wx/pay endpoint whose reply is parsed into PayWX, filling the uid from
 * PreferBox key p_uid plus the amount before calling the inherited onBegin.
 */
package com.xa.aimeise.net.pay;

import com.android.volley.Response;
import com.xa.aimeise.box.PreferBox;
import com.xa.aimeise.model.data.PayWX;
import com.xa.aimeise.net.base.BaseNet;

public final class PayWXNet extends BaseNet<PayWX> {

    public PayWXNet(String amount, int type, Response.Listener<PayWX> listener, Response.ErrorListener errorListener) {
        super("http://service.example/interface/wx/pay.php?",PayWX.class,listener,errorListener);
        // contents and params are parallel arrays paired by index; type 0 sends uid and amount,
        // type 1 also sends type=2, and any other type leaves both untouched.
        switch (type) {
            case 0:
                contents = new String[]{ PreferBox.getString("p_uid"),amount };
                params = new String[]{ "uid", "amount" };
                break;
            case 1:
                contents = new String[]{ PreferBox.getString("p_uid"),amount,"2" };
                params = new String[]{ "uid", "amount","type" };
                break;
        }
        onBegin();
    }
}
