/*
 * Fetches size news items keyed by artid and parses the reply as NewsList. Each request carries a
 * parent id derived from the app's TD_CHANNEL_ID data value. The stored p_uid value is added only
 * when the person's degree is 1, 2 or 3.
 */
package com.xa.aimeise.net;

import com.android.volley.Response;
import com.xa.aimeise.Mdata;
import com.xa.aimeise.activity.BaseAC;
import com.xa.aimeise.box.PreferBox;
import com.xa.aimeise.box.StringBox;
import com.xa.aimeise.box.VersionBox;
import com.xa.aimeise.model.net.NewsList;
import com.xa.aimeise.net.base.BaseNet;

/**
 * 获取新闻列表
 */
public final class NewsListNet extends BaseNet<NewsList> {

    public NewsListNet(int artid, int size, BaseAC ac, Response.Listener<NewsList> listener, Response.ErrorListener errorListener) {
        super("http://server.example/interface/index.php?", NewsList.class, listener, errorListener);

        // VersionBox reads TD_CHANNEL_ID through the given activity; if the result is blank, the
        // "111111" default stays.
        String channelId = new VersionBox().getDataValue(ac, "TD_CHANNEL_ID");

        String parentId = "111111";
        // A non-blank channel id drops its first three characters, so "ch_77" gives "77". An id
        // shorter than three characters makes substring throw.
        if (!StringBox.isBlank(channelId))
            parentId = channelId.substring(3);

        // Any other degree, including 0, takes the default branch and sends four keys with no uid.
        switch (Mdata.getInstance().person.getDegree()) {

            case 1:
            case 2:
            case 3:
                contents = new String[]{"newslist", String.valueOf(artid), String.valueOf(size), parentId, PreferBox.getString("p_uid")};
                params = new String[]{"ac", "artid", "size", "pid", "uid"};
                break;

            default:
                contents = new String[]{"newslist", String.valueOf(artid), String.valueOf(size), parentId};
                params = new String[]{"ac", "artid", "size", "pid"};
        }

        onBegin();
    }
}
