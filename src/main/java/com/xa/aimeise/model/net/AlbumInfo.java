/*
 * Holds one album entry, either parsed from a reply or built as a layout placeholder from a TYPE_
 * and DATA_ pair. display derives the calendar day from ctime, turns imgs into full picture URLs
 * in pics, and picks the data kind from type and picture count. equals then groups entries by that
 * day.
 */
package com.xa.aimeise.model.net;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.Date;

public final class AlbumInfo {
    public static final int TYPE_SIN = 0, TYPE_TOP = 1, TYPE_MID = 2, TYPE_BOT = 3, TYPE_EMPTY = 4, TYPE_BG = 5, TYPE_END = 6;
    public static final int DATA_BG = 0, DATA_EMPTY = 1, DATA_TEXT = 2, DATA_PIC = 3, DATA_END = 4;

    public int data, type;
    public int year, month, day;// set by display()
    public Long ctime;
    public Integer islike;
    public Integer comments;
    public Integer id;
    public String content;
    public Integer likes;
    public ArrayList<String> pics;
    public JSONArray imgs;

    public AlbumInfo() {
    }

    public AlbumInfo(int type, int data) {
        this.type = type;
        this.data = data;
    }

    public void display() {
        // ctime holds seconds, so it is scaled to milliseconds and must be set before display
        // runs. getYear gives years since 1900 and getMonth counts from 0, hence the +1 for month
        // only.
        Date time = new Date(ctime * 1000);
        year = time.getYear();
        month = time.getMonth() + 1;
        day = time.getDate();

        // pics is built only once: imgs is cleared after conversion, so a second display call
        // keeps the existing list. Each imgs entry is appended to a fixed URL prefix.
        if (pics == null) {
            pics = new ArrayList<>();
            if (imgs != null && imgs.size() > 0) {
                for (Object obj : imgs) {
                    pics.add("http://img6.photos.example/img/photo/album/" + obj);
                }
                pics.trimToSize();
            }
            imgs = null;
        }

        // TYPE_EMPTY gives DATA_EMPTY and TYPE_BG gives DATA_BG. Any other type gives DATA_PIC
        // when pics holds at least one URL, otherwise DATA_TEXT.
        if (type == TYPE_EMPTY) {
            data = DATA_EMPTY;
        } else if (type == TYPE_BG) {
            data = DATA_BG;
        } else {
            data = pics.size() > 0 ? DATA_PIC : DATA_TEXT;
        }
    }

    /**
     * Entries with a full date are equal when year, month and day all match, so two posts on the
     * same day compare equal. An entry whose date fields are still zero is never equal to
     * anything, not even itself.
     */
    @Override
    public boolean equals(Object o) {
        if (year != 0 && month != 0 && day != 0) {
            AlbumInfo other = (AlbumInfo) o;
            return year == other.year && month == other.month && day == other.day;
        }
        return false;
    }
}
