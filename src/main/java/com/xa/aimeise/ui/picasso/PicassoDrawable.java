package com.xa.aimeise.ui.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * The drawable Picasso sets into a view, remembering where its bitmap came from.
 */
public final class PicassoDrawable extends BitmapDrawable {

    public Picasso.LoadedFrom loadedFrom;

    public PicassoDrawable(Context context, Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        super(context.getResources(), bitmap);
        this.loadedFrom = loadedFrom;
    }

    /**
     * Sets the bitmap into target, then tells Picasso.outlistener.
     */
    static void setBitmap(ImageView target, Context context, Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        target.setImageDrawable(new PicassoDrawable(context, bitmap, loadedFrom));
        if (Picasso.outlistener != null) Picasso.outlistener.onFinish();
    }

    /**
     * 加载完成
     */
    public interface PicassoListener {
        void onFinish();
    }
}
