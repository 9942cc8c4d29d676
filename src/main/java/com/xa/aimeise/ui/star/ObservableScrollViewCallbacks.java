package com.xa.aimeise.ui.star;

/**
 * Receives scroll and touch events from a Scrollable. scrollingDown gives the direction, and the
 * up-or-cancel callback receives the scroll state as an int.
 */
public interface ObservableScrollViewCallbacks {

    /**
     * Called when the ScrollView's scroll position is changed.
     *
     * @param scrollY  Current vertical scroll origin.
     * @param dragging 'true' if the user is actively dragging.or 'false'.
     */
    public void onScrollChanged(int scrollY, boolean dragging, boolean scrollingDown);

    /**
     * Called when the down motion event is dispatched.
     */
    public void onDownMotionEvent();

    /**
     * Called when the up or cancel motion event is dispatched.
     */
    public void onUpOrCancelMotionEvent(int scrollState);
}
