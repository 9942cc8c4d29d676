/*
 * Checks for a newer app version and parses the reply as BaseArray. It sends the installed version
 * name and a parent id, both read through VersionBox from the given context. The parent id is
 * derived from the TD_CHANNEL_ID data value.
 */
package com.xa.aimeise.net;

import android.content.Context;

import com.android.volley.Response;
import com.xa.aimeise.box.StringBox;
import com.xa.aimeise.box.VersionBox;
import com.xa.aimeise.model.net.BaseArray;
import com.xa.aimeise.net.base.BaseNet;

/**
 * 是否有新版本
 */
public final class VersionNet extends BaseNet<BaseArray> {

    public VersionNet(Context context, Response.Listener<BaseArray> listener, Response.ErrorListener errorListener) {
        super("http://server.example/interface/index.php?", BaseArray.class, listener, errorListener);

        VersionBox box = new VersionBox();
        String version = box.getVersionName(context);

        String channelId = box.getDataValue(context, "TD_CHANNEL_ID");
        String parentId = "111111";
        // As in NewsListNet, a non-blank channel id drops its first three characters, so "abc9"
        // gives "9". A blank one keeps "111111", and one shorter than three characters makes
        // substring throw.
        if (!StringBox.isBlank(channelId))
            parentId = channelId.substring(3);

        contents = new String[]{"version", version, parentId};
        params = new String[]{"ac", "ver", "cid"};

        onBegin();
    }
}
