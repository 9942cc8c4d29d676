/*
 * Carries one photo for PhotoFM: its path, text content and a cover flag.
 */
package com.xa.aimeise.model.data;

public final class Look {
    public String path;
    public String content;
    public boolean isCover;
}
