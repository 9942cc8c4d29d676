/*
 * Sets EditLayout's swingDistance to the pixel size of the editlayout_swing_distance dimension,
 * using the context the finder gets from source. Unbinding has nothing to release.
 */
package com.xa.aimeise.ui;

import android.content.Context;

import butterknife.ButterKnife;

import com.xa.aimeise.R;

public class EditLayout$$ViewBinder<T extends EditLayout>
		implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		Context context = finder.getContext(source);
		target.swingDistance = context.getResources().getDimensionPixelSize(R.dimen.editlayout_swing_distance);
	}

	@Override
	public void unbind(T target) {
	}
}
