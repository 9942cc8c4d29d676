/*
 * Holds the reply fields shared by the response classes: a result code rs and an eid string.
 */
package com.xa.aimeise.model.net;

public class Base {
    public Integer rs;
    public String eid;
}
