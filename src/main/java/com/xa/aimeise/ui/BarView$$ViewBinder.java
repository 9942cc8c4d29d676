/*
 * ButterKnife binder for BarView: bind finds four required children by id under source and casts
 * them into the target's fields, then reads three dimension resources as pixel sizes. unbind
 * clears only the view fields.
 */
package com.xa.aimeise.ui;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.xa.aimeise.R;

public class BarView$$ViewBinder<T extends BarView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        //mdBarArray
        view = finder.findRequiredView(source, R.id.mdBarArray, "field 'mdBarArray'");
        // The description string names the field in the error ButterKnife raises when the view is
        // missing or of the wrong type.
        target.mdBarArray = finder.castView(view, R.id.mdBarArray, "field 'mdBarArray'");
        //mdBarBack
        view = finder.findRequiredView(source, R.id.mdBarBack, "field 'mdBarBack'");
        target.mdBarBack = finder.castView(view, R.id.mdBarBack, "field 'mdBarBack'");
        //mdBarText
        view = finder.findRequiredView(source, R.id.mdBarText, "field 'mdBarText'");
        target.mdBarText = finder.castView(view, R.id.mdBarText, "field 'mdBarText'");
        //mdBarExt
        view = finder.findRequiredView(source, R.id.mdBarExt, "field 'mdBarExt'");
        target.mdBarExt = finder.castView(view, R.id.mdBarExt, "field 'mdBarExt'");

        // getDimensionPixelSize rounds to whole pixels, which the setPadding calls in BarView need
        // as ints.
        Resources res = finder.getContext(source).getResources();
        target.padding = res.getDimensionPixelSize(R.dimen.base_padding);
        target.extPadding = res.getDimensionPixelSize(R.dimen.md_bar_ext);
        target.arrayPadding = res.getDimensionPixelSize(R.dimen.md_bar_array);
    }

    /**
     * The three padding ints keep their values after unbind; only view references are cleared.
     */
    @Override
    public void unbind(T target) {
        target.mdBarArray = null;
        target.mdBarBack = null;
        target.mdBarText = null;
        target.mdBarExt = null;
    }
}
