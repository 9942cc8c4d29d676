/*
 * Maps a list reply. Data holds a server time and a list of Albums posts, each with author fields,
 * a raw imgs array, ctime, and like and comment counts. Unlike AlbumInfo, nothing here turns imgs
 * into URLs.
 */
package com.xa.aimeise.model.net;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;

public final class NewsList extends Base {
    public Data data;

    public final class Data {
        public Long sys_time;
        public ArrayList<Albums> albums;

        public final class Albums {
            public String rate;
            public String post_id;
            public JSONArray imgs;
            public String content;
            public String uid;
            public String id;
            public String name;
            public String imgsrc;
            public String headimg;

            public Long ctime;
            public Integer comments;
            public Integer islike;
            public Integer likes;
        }
    }
}
