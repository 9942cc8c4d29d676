/*
 * Looks up the title text view of a MeAddView by id and stores it in the view's field; unbind sets
 * the field back to null.
 */
package com.xa.aimeise.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.xa.aimeise.R;
import com.xa.aimeise.ui.MTextView;

public class MeAddView$$ViewBinder<T extends com.xa.aimeise.ui.me.MeAddView>
		implements
			ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.mdMeAddTitle, "field 'mdMeAddTitle'");
		target.mdMeAddTitle = finder.<MTextView>castView(view, R.id.mdMeAddTitle, "field 'mdMeAddTitle'");
	}

	@Override
	public void unbind(T target) {
		target.mdMeAddTitle = null;
	}
}
