/*
 * Holds one image folder: its path, name, cover Image, image list and a MODE_ALL or MODE_OTHER
 * flag.
 */
package com.xa.aimeise.model.data;

import java.util.ArrayList;

public final class Folder {
    public static final int MODE_OTHER = 0;
    public static final int MODE_ALL = 1;
    public String path;
    public String name;
    public Image cover;
    public ArrayList<Image> images;
    public int mode; // 0 other, 1 all

    public Folder() {

    }

    public Folder(String name, Image cover, int mode) {
        this.name = name;
        this.cover = cover;
        this.mode = mode;
    }

    /**
     * Folders are equal when their paths match ignoring case. For a non-Folder argument the cast
     * fails, the trace is printed and identity decides.
     */
    @Override
    public boolean equals(Object o) {
        try {
            Folder other = (Folder) o;
            return this.path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
