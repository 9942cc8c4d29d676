package com.xa.aimeise.box;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.xa.aimeise.APP;

/**
 * The app's default SharedPreferences, reached through APP so no Context is needed. Keys in use:
 * p_uid (String), p_keyboard and p_loginway (int).
 */
public final class PreferBox {

    private static SharedPreferences get() {
        return PreferenceManager.getDefaultSharedPreferences(APP.getInstance());
    }

    /**
     * Returns "" when the key was never stored, so a visitor's uid is blank but never null.
     */
    public static String getString(String key) {
        return get().getString(key, "");
    }

    public static void putString(String key, String value) {
        get().edit().putString(key, value).apply();
    }

    public static void putInt(String key, int value) {
        get().edit().putInt(key, value).apply();
    }
}
