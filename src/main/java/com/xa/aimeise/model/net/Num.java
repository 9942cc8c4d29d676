/*
 * Holds a reply whose data carries a single integer num.
 */
package com.xa.aimeise.model.net;

public final class Num extends Base {
    public Data data;

    public final class Data {
        public Integer num;
    }
}
