/*
 * Holds one message entry: sender uid, name and head image, text, time and id.
 */
package com.xa.aimeise.model.net;

public final class TalkInfo {
    public Long ctime;
    public String headimg;
    public String uid;
    public String name;
    public String msg;
    public Integer id;
}
