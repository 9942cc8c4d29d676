package com.xa.aimeise.ui.star;

import android.view.View;

/**
 * Static forms of the View property setters.
 */
public final class ViewHelper {

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public static void setTranslationY(View view, float translationY) {
        view.setTranslationY(translationY);
    }
}
