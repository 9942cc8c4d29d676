package com.xa.aimeise;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The phone's media store for the tests (Robolectric has none): MediaStore.Images rows in an
 * in-memory SQLite table, each pointing (_data) at a picture file, as the system's MediaProvider
 * keeps them. Pictures saved through the store (insert, then openOutputStream) get a file in
 * the phone's Pictures folder.
 */
public final class Gallery extends ContentProvider {

    private static final String[] COLUMNS = {"_data", "_display_name", "mime_type", "date_added", "date_modified", "is_pending"};
    private SQLiteDatabase db;

    /**
     * Puts the media store on the phone and returns it.
     */
    public static Gallery install() {
        return Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " mime_type TEXT, date_added INTEGER, date_modified INTEGER, is_pending INTEGER DEFAULT 0)");
        return true;
    }

    /**
     * A picture of w × h pixels in one colour, written as a JPEG (or PNG for a .png name) into
     * folder dir of the phone's storage and entered in the store, added at time added (seconds).
     */
    public File add(File dir, String name, int w, int h, int color, long added) {
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        v.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        v.put(MediaStore.Images.Media.MIME_TYPE, name.endsWith(".png") ? "image/png" : "image/jpeg");
        v.put(MediaStore.Images.Media.DATE_ADDED, added);
        getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        return file;
    }

    /**
     * Files of the pictures in the store, newest first.
     */
    public java.util.List<String> files() {
        java.util.ArrayList<String> list = new java.util.ArrayList<>();
        try (Cursor c = db.query("images", new String[]{"_data"}, "is_pending = 0", null, null, null, "_id DESC")) {
            while (c.moveToNext()) list.add(c.getString(0));
        }
        return list;
    }

    // content://media/external/images/media/ID 只选这一行
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return isRow(uri) ? db.query("images", projection, "_id = ?", id(uri), null, null, order)
                : db.query("images", projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("images", null, known(values)));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return isRow(uri) ? db.update("images", known(values), "_id = ?", id(uri))
                : db.update("images", known(values), selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return isRow(uri) ? db.delete("images", "_id = ?", id(uri)) : db.delete("images", selection, args);
    }

    /**
     * MediaStore.scanFile (Android itself calls it for a camera intent's file:// EXTRA_OUTPUT):
     * enters the file and answers its content address.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method)) return null;
        ContentValues v = new ContentValues();
        v.put("_data", arg);
        v.put("_display_name", new File(arg).getName());
        v.put("date_added", System.currentTimeMillis() / 1000);
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v));
        return out;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        String path;
        try (Cursor c = db.query("images", new String[]{"_data", "_display_name"}, "_id = ?", id(uri), null, null, null)) {
            if (!c.moveToFirst()) throw new FileNotFoundException(uri.toString());
            path = c.getString(0);
            if (path == null) {
                File dir = new File(getContext().getExternalFilesDir(null), "Pictures");
                dir.mkdirs();
                path = new File(dir, c.getString(1) + ".jpg").getAbsolutePath();
                ContentValues v = new ContentValues();
                v.put("_data", path);
                db.update("images", v, "_id = ?", id(uri));
            }
        }
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    // 只认表里有的列
    private static ContentValues known(ContentValues values) {
        ContentValues v = new ContentValues();
        for (String k : COLUMNS) if (values.containsKey(k)) v.putObject(k, values.get(k));
        return v;
    }

    private static boolean isRow(Uri uri) {
        String last = uri.getLastPathSegment();
        return last != null && last.matches("\\d+");
    }

    private static String[] id(Uri uri) {
        return new String[]{uri.getLastPathSegment()};
    }
}
