/*
 * Holds a reply that adds a single tn string to the Base fields.
 */
package com.xa.aimeise.model.net;

public class YL extends Base {
    public String tn;
}
