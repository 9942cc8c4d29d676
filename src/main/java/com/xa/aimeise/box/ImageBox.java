package com.xa.aimeise.box;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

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

    /**
     * 读取图片文件, 长边缩到不超过 max (按 2 的倍数采样); null when the file is no picture.
     */
    public static Bitmap decodeFile(String path, int max) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > max) options.inSampleSize <<= 1;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
