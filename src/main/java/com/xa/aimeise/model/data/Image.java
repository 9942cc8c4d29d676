/*
 * Describes one picture entry. The path constructors make MODE_NORMAL entries, and the int
 * constructor makes entries such as MODE_CAMERA or MODE_ADD with no path.
 */
package com.xa.aimeise.model.data;

public final class Image {
    public static final int MODE_NORMAL = 0, MODE_CAMERA = 1, MODE_ADD = 2;
    public String path;
    public String name;
    public long time;
    public int mode;// NORMAL CAMERA ADD

    public Image(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
        this.mode = MODE_NORMAL;
    }

    public Image(String path) {
        this.path = path;
        this.mode = MODE_NORMAL;
    }

    public Image(int mode) {
        this.mode = mode;
    }

    /**
     * Paths are compared ignoring case. A non-Image argument falls back to identity after its
     * stack trace is printed.
     */
    @Override
    public boolean equals(Object o) {
        try {
            Image other = (Image) o;
            return this.path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
