/*
 * Holds one payment option: title, text, sum string, a pic int and a next flag.
 */
package com.xa.aimeise.model.data;

public final class Pay {
    public String title;
    public String text;
    public String sum;
    public boolean next;
    public int pic;

    /**
     * Takes sum before text, unlike the field order.
     */
    public Pay(String title, String sum, String text, int pic, boolean next) {
        this.title = title;
        this.text = text;
        this.sum = sum;
        this.next = next;
        this.pic = pic;
    }
}
