/*
 * Changes the stored user's password, sending the old password under opwd and the new one under
 * pwd. Each contents entry pairs by index with the key at the same position in params.
 */
package com.xa.aimeise.net;

import com.android.volley.Response;
import com.xa.aimeise.box.PreferBox;
import com.xa.aimeise.model.net.Base;
import com.xa.aimeise.net.base.BaseNet;

/**
 * 修改密码
 */
public final class ChgPwdNet extends BaseNet<Base> {

    public ChgPwdNet(String opwd, String pwd, Response.Listener<Base> listener, Response.ErrorListener errorListener) {
        super("http://server.example/interface/index.php?", Base.class, listener, errorListener);

        contents = new String[]{"chgpwd", PreferBox.getString("p_uid"), opwd, pwd};
        params = new String[]{"ac", "uid", "opwd", "pwd"};

        onBegin();
    }
}
