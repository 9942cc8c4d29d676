/*
 * Inflates the md_star_end layout into itself and sets RecyclerView layout params with full parent
 * width and wrap-content height, so the adapter can use it as a list item without further setup.
 */
package com.xa.aimeise.ui.star;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.xa.aimeise.R;
import com.zhy.android.percent.support.PercentFrameLayout;

public final class StarEndView extends PercentFrameLayout {
    public StarEndView(Context context) {
        super(context);
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.md_star_end, this));
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
