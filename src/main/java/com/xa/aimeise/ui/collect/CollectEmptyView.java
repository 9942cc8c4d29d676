package com.xa.aimeise.ui.collect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.xa.aimeise.APP;

/**
 * Separator row between two collected albums (state 3): an empty full-width strip 3% of the
 * screen width tall.
 */
public final class CollectEmptyView extends View {

    public CollectEmptyView(Context context) {
        super(context);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (APP.getInstance().width * 0.03f)));
    }
}
