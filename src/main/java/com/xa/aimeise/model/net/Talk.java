/*
 * Holds a reply whose data array getDatas parses into TalkInfo items. Each call rebuilds datas,
 * and a null or empty data leaves datas as it was and returns it, possibly null.
 */
package com.xa.aimeise.model.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;

public final class Talk extends Base {
    public JSONArray data;
    public ArrayList<TalkInfo> datas;

    public ArrayList<TalkInfo> getDatas() {
        if (data != null && data.size() > 0) {
            datas = new ArrayList<>(data.size());
            for (Object obj : data)
                datas.add(JSON.parseObject(obj.toString(), TalkInfo.class));
        }
        return datas;
    }
}
