package com.xa.aimeise.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 纵向间距: a 1dp gap above every row but the first of a vertical list, so rows stand apart on
 * the list's background.
 */
public final class VerticalDecoration extends RecyclerView.ItemDecoration {

    public int space;

    public VerticalDecoration(Context context) {
        space = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, parent.getChildAdapterPosition(view) > 0 ? space : 0, 0, 0);
    }
}
