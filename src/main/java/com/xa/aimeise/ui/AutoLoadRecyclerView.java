/*
 * A RecyclerView that asks a listener for more data when a downward scroll nears the end of a
 * linear list, and can swallow touch input. The scroll listener calls loadMore once and sets
 * isForMore, which blocks further calls until the owner calls onFinish after loading.
 * setIsBottom(true) stops triggering altogether, for example once no more pages exist.
 */
package com.xa.aimeise.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class AutoLoadRecyclerView extends RecyclerView implements View.OnTouchListener {
    public boolean touchable = true;
    public boolean isForMore;
    public boolean isBottom;
    public onLoadMoreListener loadMoreListener;
    public AutoLoadRecyclerView(Context context) {
        this(context,null);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AutoLoadRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnTouchListener(this);
        addOnScrollListener(new AutoLoadScrollListener());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the event, so while touchable is false the list does not react
        // to touches.
        return !touchable;
    }

    public class AutoLoadScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView,dx,dy);
            // Only LinearLayoutManager and its subclasses are checked; other layout managers never
            // trigger loading.
            if (getLayoutManager() instanceof LinearLayoutManager) {
                int lastItem = ((LinearLayoutManager)getLayoutManager()).findLastVisibleItemPosition();
                int count = getAdapter().getItemCount();
                // Fires when the last visible position is within the final two items and the
                // scroll moved down; with 20 items, reaching position 18 triggers it, and
                // isForMore then stops repeats.
                if (loadMoreListener != null && !isBottom && !isForMore && lastItem >= count - 2 && dy > 0) {
                    loadMoreListener.loadMore();
                    isForMore = true;
                }
            }
        }
    }

    public interface onLoadMoreListener {
        void loadMore();
    }
    //设置监听器
    public void setLoadMoreListener(onLoadMoreListener l) {
        loadMoreListener = l;
    }
    //加载更多结束
    public void onFinish() {
        isForMore = false;
    }
    //到底
    public void setIsBottom(boolean b) {
        isBottom = b;
    }
    //设置触摸响应
    public void setTouch(boolean t) {
        touchable = t;
    }
}
