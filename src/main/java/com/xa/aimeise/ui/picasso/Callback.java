/*
 * Contract told whether an image load succeeded or failed.
 */
package com.xa.aimeise.ui.picasso;

public interface Callback {
    void onSuccess();

    void onError();
}
