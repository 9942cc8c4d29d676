/*
 * Holds a reply whose data is an untyped JSON array, left for the caller to parse.
 */
package com.xa.aimeise.model.net;

import com.alibaba.fastjson.JSONArray;

public final class BaseArray extends Base {
    public JSONArray data;
}
