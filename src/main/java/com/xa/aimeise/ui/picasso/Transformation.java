/*
 * Contract for turning one bitmap into another, with a key that names the change.
 */
package com.xa.aimeise.ui.picasso;

import android.graphics.Bitmap;

public interface Transformation {
    Bitmap transform(Bitmap source);

    String key();
}
