package com.xa.aimeise.ui.star;

import android.view.ViewGroup;

/**
 * Contract for views that report their vertical scroll and notify any number of
 * ObservableScrollViewCallbacks. The deprecated setter sets one callback, while add and remove
 * manage several. Touches on the interception ViewGroup are handled as well.
 */
public interface Scrollable {

    /**
     * Return current scrollY position.
     */
    public int getCurrentScrollY();

    /**
     * Set ViewGroup that will be considered as "Touch Interception View".
     *
     * @param viewGroup ViewGroup that will be "Touch Interception View"
     */
    public void setTouchInterceptionViewGroup(ViewGroup viewGroup);

    /**
     * Set a callback object.
     *
     * @param callbacks Callback to add
     */
    @Deprecated
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks);

    /**
     * Add a callback object.
     *
     * @param callbacks Callback to add
     */
    public void addScrollViewCallbacks(ObservableScrollViewCallbacks callbacks);

    /**
     * Remove a callback object.
     *
     * @param listener Callback to remove
     */
    public void removeScrollViewCallbacks(ObservableScrollViewCallbacks listener);

    /**
     * Remove all of callback objects.
     */
    public void clearScrollViewCallbacks();

    /**
     * Scrolling vertically to specified position.
     *
     * @param scrollY Y coordinate to scroll to
     */
    public void scrollVerticallyTo(int scrollY);
}
