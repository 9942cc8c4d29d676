/*
 * Contract for a bitmap store keyed by string, with current and maximum size and clearing.
 */
package com.xa.aimeise.ui.picasso;

import android.graphics.Bitmap;

public interface Cache {
    Bitmap get(String key);

    void set(String key, Bitmap bitmap);

    int size();

    int maxSize();

    void clear();
}
