package com.xa.aimeise.box;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class FileBox {

    /**
     * 创建拍照用的临时文件. It lies in the public pictures folder when external storage is
     * mounted, so the camera app can write it and the gallery finds it; otherwise in the app's
     * cache. The file is returned even when it could not be created, so the result is never null.
     */
    public static File createTmpFile(Context context) {
        File dir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        } else {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) dir.mkdirs();
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date()) + ".jpg";
        File file = new File(dir, name);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
