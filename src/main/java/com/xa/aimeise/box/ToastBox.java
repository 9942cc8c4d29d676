package com.xa.aimeise.box;

import android.content.Context;
import android.widget.Toast;

/**
 * Every overload calls context.getApplicationContext(), so context must not be null.
 */
public final class ToastBox {

    /**
     * 短时间toast提示
     *
     * @param msg     消息字符串
     * @param context 环境
     */
    public static void toToastShort(String msg, Context context) {
        // The application context keeps the toast from holding a reference to a short-lived screen
        // context.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 短时间toast提示
     *
     * @param msg     消息
     * @param context 环境
     */
    public static void toToastShort(int msg, Context context) {
        // String.valueOf makes the number show as text. Passing the int straight to makeText would
        // make Android read it as a string resource id.
        Toast.makeText(context.getApplicationContext(), String.valueOf(msg), Toast.LENGTH_SHORT).show();
    }

    /**
     * 短时间toast提示
     *
     * @param msg     消息
     * @param context 环境
     */
    public static void toToastShort(float msg, Context context) {
        Toast.makeText(context.getApplicationContext(), String.valueOf(msg), Toast.LENGTH_SHORT).show();
    }

    /**
     * 长时间toast提示
     *
     * @param msg     消息
     * @param context 环境
     */
    public static void toToastLong(String msg, Context context) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

}
