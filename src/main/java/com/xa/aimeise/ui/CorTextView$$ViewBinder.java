/*
 * ButterKnife binder for CorTextView that reads the stroke width as whole pixels and the corner
 * radius as a float; unbind is empty because only dimension values are bound.
 */
package com.xa.aimeise.ui;

import android.content.res.Resources;

import butterknife.ButterKnife;

import com.xa.aimeise.R;

public class CorTextView$$ViewBinder<T extends CorTextView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        Resources res = finder.getContext(source).getResources();
        target.stroke = res.getDimensionPixelSize(R.dimen.cortext_stroke);
        target.radius = res.getDimension(R.dimen.cortext_radius);
    }

    @Override
    public void unbind(T target) {
    }
}
