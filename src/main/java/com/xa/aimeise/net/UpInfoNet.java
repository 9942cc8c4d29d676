/*
 * Updates one profile field per request, chosen by type from the four MODE constants. Each mode
 * sends the stored p_uid value and value under a different key, and only MODE_AREA also sends
 * city.
 */
package com.xa.aimeise.net;

import com.android.volley.Response;
import com.xa.aimeise.box.PreferBox;
import com.xa.aimeise.model.net.Base;
import com.xa.aimeise.net.base.BaseNet;

/**
 * 用户信息补全和更改
 */
public final class UpInfoNet extends BaseNet<Base> {

    /**
     * These are the type codes the constructor accepts: 1 for name, 2 for province with city, 3
     * for sex and 4 for qm.
     */
    public static final int MODE_NAME = 1;
    public static final int MODE_AREA = 2;
    public static final int MODE_SEX = 3;
    public static final int MODE_QM = 4;

    public UpInfoNet(int type, String value, String city, Response.Listener<Base> listener, Response.ErrorListener errorListener) {
        super("http://server.example/interface/index.php?", Base.class, listener, errorListener);

        // A type outside 1 to 4 matches no case, so both arrays stay unassigned before onBegin().
        // The city argument is ignored in every mode except MODE_AREA.
        switch (type) {

            case MODE_NAME:
                contents = new String[]{"upinfo", PreferBox.getString("p_uid"), value};
                params = new String[]{"ac", "uid", "name"};
                break;

            case MODE_AREA:
                contents = new String[]{"upinfo", PreferBox.getString("p_uid"), value, city};
                params = new String[]{"ac", "uid", "province", "city"};
                break;

            case MODE_SEX:
                contents = new String[]{"upinfo", PreferBox.getString("p_uid"), value};
                params = new String[]{"ac", "uid", "sex"};
                break;

            case MODE_QM:
                contents = new String[]{"upinfo", PreferBox.getString("p_uid"), value};
                params = new String[]{"ac", "uid", "qm"};
                break;
        }

        onBegin();
    }
}
