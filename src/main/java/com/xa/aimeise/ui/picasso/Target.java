/*
 * Contract for a load destination, told before loading, when a bitmap arrives with its source, or
 * when loading fails.
 */
package com.xa.aimeise.ui.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface Target {
    void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from);

    void onBitmapFailed(Drawable errorDrawable);

    void onPrepareLoad(Drawable placeHolderDrawable);
}
