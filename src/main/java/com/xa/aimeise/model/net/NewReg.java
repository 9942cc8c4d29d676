/*
 * Holds a reply whose data carries only an integer uid.
 */
package com.xa.aimeise.model.net;

public final class NewReg extends Base {
    public Data data;

    public final class Data {
        public Integer uid;
    }
}
