package com.xa.aimeise.ui.star;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.xa.aimeise.ui.AutoLoadRecyclerView;

import java.util.ArrayList;

/**
 * An AutoLoadRecyclerView that reports its scroll offset, in px from the top of the content, to
 * ObservableScrollViewCallbacks on every scroll, and touch downs and ups. The offset is the sum of
 * the heights of the rows above the first one shown plus how far that one is scrolled off; each
 * row's height is remembered as it is laid out, so it is exact for rows that have been on screen.
 */
public class ObserveRecyclerView extends AutoLoadRecyclerView implements Scrollable {

    public ArrayList<ObservableScrollViewCallbacks> callbacks = new ArrayList<>();
    /**
     * Height of each row by adapter position, decorations and margins included.
     */
    public SparseIntArray heights = new SparseIntArray();
    public int scrollY;
    public ViewGroup touchInterceptionViewGroup;

    public ObserveRecyclerView(Context context) {
        super(context);
    }

    public ObserveRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObserveRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        LayoutManager manager = getLayoutManager();
        if (manager == null || getChildCount() == 0) return;
        View first = null;
        int firstPosition = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = getChildAdapterPosition(child);
            if (position == NO_POSITION) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            heights.put(position, manager.getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin);
            if (position < firstPosition) {
                firstPosition = position;
                first = child;
            }
        }
        if (first == null) return;
        MarginLayoutParams lp = (MarginLayoutParams) first.getLayoutParams();
        int y = getPaddingTop() - (manager.getDecoratedTop(first) - lp.topMargin);
        for (int i = 0; i < firstPosition; i++) {
            // A row never laid out counts as high as the first one shown.
            y += heights.get(i, heights.get(firstPosition));
        }
        boolean down = y > scrollY;
        scrollY = y;
        boolean dragging = getScrollState() == SCROLL_STATE_DRAGGING;
        for (ObservableScrollViewCallbacks c : new ArrayList<>(callbacks)) c.onScrollChanged(y, dragging, down);
    }

    /**
     * Sees every touch, also those a row consumes.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                for (ObservableScrollViewCallbacks c : new ArrayList<>(callbacks)) c.onDownMotionEvent();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                for (ObservableScrollViewCallbacks c : new ArrayList<>(callbacks)) c.onUpOrCancelMotionEvent(getScrollState());
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getCurrentScrollY() {
        return scrollY;
    }

    /**
     * Only kept; no touch is handed to it.
     */
    @Override
    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
        touchInterceptionViewGroup = viewGroup;
    }

    /**
     * Replaces every callback with this one.
     */
    @Override
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        callbacks.clear();
        if (listener != null) callbacks.add(listener);
    }

    @Override
    public void addScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        callbacks.add(listener);
    }

    @Override
    public void removeScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        callbacks.remove(listener);
    }

    @Override
    public void clearScrollViewCallbacks() {
        callbacks.clear();
    }

    @Override
    public void scrollVerticallyTo(int y) {
        scrollBy(0, y - scrollY);
    }
}
