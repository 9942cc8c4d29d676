/*
 * Deletes the article artid for the stored user. Here uid comes before artid, whereas DelSayNet
 * puts artid first, and contents must follow the order of params exactly.
 */
package com.xa.aimeise.net;

import com.android.volley.Response;
import com.xa.aimeise.box.PreferBox;
import com.xa.aimeise.model.net.Base;
import com.xa.aimeise.net.base.BaseNet;

/**
 * 删除说说
 */
public final class DelpNet extends BaseNet<Base> {

    public DelpNet(int artid, Response.Listener<Base> listener, Response.ErrorListener errorListener) {
        super("http://server.example/interface/index.php?", Base.class, listener, errorListener);

        contents = new String[]{"delp", PreferBox.getString("p_uid"), String.valueOf(artid)};
        params = new String[]{"ac", "uid", "artid"};

        onBegin();
    }
}
