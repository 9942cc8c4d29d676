package com.xa.aimeise.ui.me;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.xa.aimeise.APP;

/**
 * Blank spacer row (type 3) of the Me list: full width, 4% of the screen width tall.
 */
public final class MeEmptyView extends View {

    public MeEmptyView(Context context) {
        super(context);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (APP.getInstance().width * 0.04f)));
    }
}
