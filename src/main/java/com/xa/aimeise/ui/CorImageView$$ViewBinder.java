/*
 * ButterKnife binder for CorImageView that only reads corimage_radius as a float into radiu;
 * unbind has nothing to clear since no views are bound.
 */
package com.xa.aimeise.ui;

import android.content.res.Resources;

import butterknife.ButterKnife;

import com.xa.aimeise.R;

public class CorImageView$$ViewBinder<T extends CorImageView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        Resources res = finder.getContext(source).getResources();
        target.radiu = res.getDimension(R.dimen.corimage_radius);
    }

    @Override
    public void unbind(T target) {
    }
}
