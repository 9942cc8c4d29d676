/*
 * Looks up the two text views of an AreaView by id and stores them in its fields, then clears
 * those fields on unbind, so the fields hold views only between bind and unbind.
 */
package com.xa.aimeise.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.xa.aimeise.R;
import com.xa.aimeise.ui.MTextView;

public class AreaView$$ViewBinder<T extends com.xa.aimeise.ui.me.AreaView>
		implements
			ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
		View view;
		// findRequiredView fails with an error naming the quoted field when the layout has no view
		// with this id.
		view = finder.findRequiredView(source, R.id.mdAreaText, "field 'mdAreaText'");
		target.mdAreaText = finder.<MTextView>castView(view, R.id.mdAreaText, "field 'mdAreaText'");
		view = finder.findRequiredView(source, R.id.mdAreaSum, "field 'mdAreaSum'");
		target.mdAreaSum = finder.<MTextView>castView(view, R.id.mdAreaSum, "field 'mdAreaSum'");
	}

	@Override
	public void unbind(T target) {
		target.mdAreaText = null;
		target.mdAreaSum = null;
	}
}
