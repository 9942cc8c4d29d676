/*
 * Describes one row by type (TYPE_TEXT, TYPE_HEAD, TYPE_ADD or TYPE_EMPTY), with optional title,
 * text and next and show flags.
 */
package com.xa.aimeise.model.data;

public final class Me {
    public static final int TYPE_TEXT = 0, TYPE_HEAD = 1, TYPE_ADD = 2, TYPE_EMPTY = 3;
    public int type;
    public String title;
    public String text;
    public boolean next;
    public boolean show;

    /**
     * For rows that need only a type: title and text stay null and both flags false.
     */
    public Me(int type) {
        this.type = type;
    }

    public Me(String title, String text, int type, boolean next) {
        this.title = title;
        this.text = text;
        this.type = type;
        this.next = next;
    }

    public Me(String title, String text, int type, boolean next, boolean show) {
        this.title = title;
        this.text = text;
        this.type = type;
        this.next = next;
        this.show = show;
    }

}
