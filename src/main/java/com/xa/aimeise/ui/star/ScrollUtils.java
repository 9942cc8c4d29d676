package com.xa.aimeise.ui.star;

public final class ScrollUtils {

    /**
     * value held within [min, max].
     */
    public static float getFloat(float value, float min, float max) {
        return Math.min(max, Math.max(min, value));
    }
}
