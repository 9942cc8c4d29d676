package com.xa.aimeise.box;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class ImageBox {

    /**
     * 缩放到指定大小; the source bitmap is left as it is.
     */
    public static Bitmap scaleImageTo(Bitmap src, int width, int height) {
        return Bitmap.createScaledBitmap(src, width, height, true);
    }

    /**
     * 图片转字节 (PNG). With recycle set the bitmap is recycled afterwards and must not be used
     * again.
     */
    public static byte[] bitmapToByte(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) bitmap.recycle();
        return out.toByteArray();
    }
}
