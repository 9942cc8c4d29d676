/*
 * Turns one pointer's MotionEvent stream into onDrag and onFling calls on the listener. The
 * listener is called without a null check, so setOnGestureListener must come before the first
 * drag. A VelocityTracker lives from ACTION_DOWN until UP or CANCEL. lastTouchX/Y hold the point
 * the next drag delta is measured from.
 */
package com.xa.aimeise.ui.photo;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * One-finger detector: drags once the finger has moved past the touch slop, and a fling when it
 * lifts fast enough. It never scales.
 */
public class CupcakeGestureDetector implements GestureDetector {

    public OnGestureListener listener;
    public float touchSlop;
    public float minimumVelocity;
    public float lastTouchX;
    public float lastTouchY;
    public boolean isDragging;
    public VelocityTracker velocityTracker;

    public CupcakeGestureDetector(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    @Override
    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isScaling() {
        return false;
    }

    /**
     * The fling is reported from the last touch point with the velocity negated, i.e. in the
     * direction the content scrolls.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                float x = event.getX(), y = event.getY();
                float dx = x - lastTouchX, dy = y - lastTouchY;
                if (!isDragging) {
                    // Slop is the straight-line distance from the down point. With a slop of 8, a
                    // move of (6, 6) gives about 8.49 and starts the drag.
                    isDragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
                }
                if (isDragging) {
                    listener.onDrag(dx, dy);
                    // The last point only moves on while dragging. So the first drag delta covers
                    // the whole way moved under the slop, and later deltas are per event.
                    lastTouchX = x;
                    lastTouchY = y;
                }
                // A MOVE with no DOWN before it finds no tracker.
                if (velocityTracker != null) velocityTracker.addMovement(event);
                break;
            }
            case MotionEvent.ACTION_UP:
                if (isDragging && velocityTracker != null) {
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();
                    velocityTracker.addMovement(event);
                    // 1000 gives pixels per second, the unit of the scaled minimum fling velocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();
                    // Only the faster axis has to reach the minimum. A slow drag ends without a
                    // fling.
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumVelocity) {
                        listener.onFling(lastTouchX, lastTouchY, -vX, -vY);
                    }
                }
                // fall through: the tracker is done either way
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
        return true;
    }
}
