package com.xa.aimeise.net.base;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * A GET of url as given (any query is already on it). onBegin() queues it. The reply is parsed with
 * fastjson into clazz; an empty body reaches the listener as null. A null errorListener is allowed.
 */
public abstract class BaseGetNet<T> extends Request<T> {

    public Class<T> clazz;
    public Response.Listener<T> listener;

    public BaseGetNet(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
    }

    protected void onBegin() {
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyBox.getQueue().add(this);
    }

    /**
     * Read in the charset of Content-Type, ISO-8859-1 when none is named.
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(JSON.parseObject(body, clazz), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) listener.onResponse(response);
    }
}
