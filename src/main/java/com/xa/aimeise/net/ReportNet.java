/*
 * Sends feedback of the given type with the stored p_uid value. A null con is replaced by an empty
 * string, so that position in contents is never null.
 */
package com.xa.aimeise.net;

import com.android.volley.Response;
import com.xa.aimeise.box.PreferBox;
import com.xa.aimeise.model.net.Base;
import com.xa.aimeise.net.base.BaseNet;

/**
 * 用户反馈
 */
public final class ReportNet extends BaseNet<Base> {

    public ReportNet(int type, String con, Response.Listener<Base> listener, Response.ErrorListener errorListener) {
        super("http://server.example/interface/index.php?", Base.class, listener, errorListener);

        contents = new String[]{"report", PreferBox.getString("p_uid"), String.valueOf(type), con == null ? "" : con};
        params = new String[]{"ac", "uid", "type", "con"};

        onBegin();
    }
}
