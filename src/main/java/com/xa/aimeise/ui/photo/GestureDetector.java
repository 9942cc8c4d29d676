/*
 * Contract for a detector that takes touch events, reports gestures to one listener, and says
 * whether scaling is under way.
 */
package com.xa.aimeise.ui.photo;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean isScaling();

    boolean onTouchEvent(MotionEvent event);

    void setOnGestureListener(OnGestureListener listener);
}
