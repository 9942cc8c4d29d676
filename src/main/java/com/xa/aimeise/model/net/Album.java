/*
 * Maps an album reply. Data keeps the raw albums array and the user info, and getDatas turns each
 * array entry into an AlbumInfo through fastjson and runs its display step.
 */
package com.xa.aimeise.model.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;

public final class Album extends Base {
    public Data data;

    public final class Data {
        public JSONArray albums;
        public Info user_info;
        public ArrayList<AlbumInfo> datas;

        /**
         * Each call rebuilds datas from albums. When albums is null or empty, the earlier datas,
         * or null, is returned unchanged. Each element is turned back into a string with toString,
         * parsed as an AlbumInfo, and then display fills its day and picture fields.
         */
        public ArrayList<AlbumInfo> getDatas() {
            if (albums != null && albums.size() > 0) {
                datas = new ArrayList<>(albums.size());
                for (Object obj : albums) {
                    AlbumInfo temp = JSON.parseObject(obj.toString(), AlbumInfo.class);
                    temp.display();
                    datas.add(temp);
                }
            }
            return datas;
        }

        public final class Info {
            public String headimg;
            public String uid;
            public String name;
            public String age;
            public String color;
            public String currency;
            public String sex;
            public String qq;
            public String wx;
            public String qm;
            public String province;
            public String city;
        }
    }
}
