/*
 * Requests one page of an album and parses the reply as Album. It uses the suid passed in rather
 * than the stored p_uid, and sends page number and page size as decimal strings under the keys in
 * params.
 */
package com.xa.aimeise.net;

import com.android.volley.Response;
import com.xa.aimeise.model.net.Album;
import com.xa.aimeise.net.base.BaseNet;

/**
 * 获取相册
 */
public final class AlbumNet extends BaseNet<Album> {

    public AlbumNet(String suid, int page, int size, Response.Listener<Album> listener, Response.ErrorListener errorListener) {
        super("http://server.example/interface/index.php?", Album.class, listener, errorListener);

        contents = new String[]{"album", suid, String.valueOf(page), String.valueOf(size)};
        params = new String[]{"ac", "uid", "page", "size"};

        onBegin();
    }
}
