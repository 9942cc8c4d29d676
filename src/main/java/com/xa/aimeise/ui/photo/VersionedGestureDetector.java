/*
 * Factory that always builds a CupcakeGestureDetector for the context, attaches the listener, and
 * returns it as a GestureDetector.
 */
package com.xa.aimeise.ui.photo;

import android.content.Context;

public final class VersionedGestureDetector {
    public static GestureDetector newInstance(Context context, OnGestureListener listener) {
        GestureDetector detector = new CupcakeGestureDetector(context);
        detector.setOnGestureListener(listener);
        return detector;
    }
}
