/*
 * Holds one process-wide Volley RequestQueue: initialize builds it once with a 50 MB disk cache
 * (50 * 1024 * 1024 bytes) and starts it, and getQueue returns it, throwing if initialize has not
 * run first.
 */
package com.xa.aimeise.net.base;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public final class VolleyBox {
    //用于Volley网络请求的全局请求队列
    public static RequestQueue queue;
    //缓存最大体积
    private static final int MAX_VOLLEY_CACHE = 50 * 1024 * 1024;

    public static synchronized void initialize(Context context) {
        if (queue == null) {
            synchronized (VolleyBox.class) {
                if (queue == null) {
                    queue = Volley.newRequestQueue(context,MAX_VOLLEY_CACHE);
                }
            }
        }
        // start is called on every initialize call, including calls that find the queue already
        // built.
        queue.start();
    }
    //获取全局的请求队列
    public static RequestQueue getQueue() {
        if (queue == null)
            throw new RuntimeException("请先初始化queue");
        return queue;
    }
}
