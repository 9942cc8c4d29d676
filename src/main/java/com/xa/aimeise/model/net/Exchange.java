/*
 * Holds a reply that adds integer coins and expires values to the Base fields.
 */
package com.xa.aimeise.model.net;

public final class Exchange extends Base {
    public Integer coins;
    public Integer expires;
}
