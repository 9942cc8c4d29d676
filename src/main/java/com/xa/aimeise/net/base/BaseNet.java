package com.xa.aimeise.net.base;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;

/**
 * A POST to url. Subclasses fill the parallel arrays params (names) and contents (values) after
 * super(...) and then call onBegin(), which queues the request; nothing is sent before that. Built
 * without bitmaps the body is a UTF-8 form; built with them it is multipart, one text part per param and one
 * file part img0, img1, … per bitmap. The reply is parsed with fastjson into clazz. A null
 * errorListener is allowed; values must not be null.
 */
public abstract class BaseNet<T> extends Request<T> {

    private static final String BOUNDARY = "----NetFormBoundary7MA4YWxkTrZu0gW";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public String[] contents;
    public String[] params;
    public Class<T> clazz;
    public Response.Listener<T> listener;
    public ArrayList<Bitmap> imgs;
    public ArrayList<String> exts;

    public BaseNet(String url, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.clazz = clazz;
        this.listener = listener;
    }

    /**
     * 单图上传: ext is the bitmap's format, "png" or "jpg".
     */
    public BaseNet(String url, Bitmap bitmap, String ext, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(url, clazz, listener, errorListener);
        imgs = new ArrayList<>(1);
        imgs.add(bitmap);
        exts = new ArrayList<>(1);
        exts.add(ext);
    }

    /**
     * 多图上传: exts.get(i) is the format of imgs.get(i).
     */
    public BaseNet(String url, ArrayList<Bitmap> imgs, ArrayList<String> exts, Class<T> clazz, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this(url, clazz, listener, errorListener);
        this.imgs = imgs;
        this.exts = exts;
    }

    /**
     * 发送: no cache and no second try, so a slow post is never sent twice.
     */
    protected void onBegin() {
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(10000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        VolleyBox.getQueue().add(this);
    }

    private boolean isMultipart() {
        return imgs != null;
    }

    @Override
    public String getBodyContentType() {
        return isMultipart() ? "multipart/form-data; boundary=" + BOUNDARY
                : "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public byte[] getBody() {
        return isMultipart() ? getMultipartBody() : getFormBody();
    }

    private byte[] getFormBody() {
        StringBuilder sb = new StringBuilder();
        try {
            for (int i = 0; params != null && i < params.length; i++) {
                if (i > 0) sb.append('&');
                sb.append(URLEncoder.encode(params[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(contents[i], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return sb.toString().getBytes(UTF8);
    }

    private byte[] getMultipartBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; params != null && i < params.length; i++) {
            write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + params[i]
                    + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + contents[i] + "\r\n");
        }
        for (int i = 0; i < imgs.size(); i++) {
            String ext = exts.get(i);
            boolean png = "png".equalsIgnoreCase(ext);
            write(out, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"img" + i
                    + "\"; filename=\"img" + i + "." + ext + "\"\r\nContent-Type: "
                    + (png ? "image/png" : "image/jpeg") + "\r\n\r\n");
            imgs.get(i).compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            write(out, "\r\n");
        }
        write(out, "--" + BOUNDARY + "--\r\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(UTF8);
        out.write(b, 0, b.length);
    }

    /**
     * The body is read in the charset of Content-Type, ISO-8859-1 when none is named. An empty or
     * unparsable body goes to the error listener, since every caller reads rs.
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            T result = JSON.parseObject(body, clazz);
            if (result == null) return Response.error(new ParseError(response));
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) listener.onResponse(response);
    }
}
