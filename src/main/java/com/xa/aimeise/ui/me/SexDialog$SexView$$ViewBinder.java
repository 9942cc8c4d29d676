/*
 * Looks up the man and woman radio buttons of a SexView by id and stores them in its fields.
 * unbind sets both fields back to null, so they are valid only between the two calls.
 */
package com.xa.aimeise.ui.me;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.xa.aimeise.R;

public class SexDialog$SexView$$ViewBinder<T extends com.xa.aimeise.ui.me.SexDialog.SexView>
		implements
			ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.dlSexMan, "field 'dlSexMan'");
		target.dlSexMan = finder.<RadioButton>castView(view, R.id.dlSexMan, "field 'dlSexMan'");
		view = finder.findRequiredView(source, R.id.dlSexWoman, "field 'dlSexWoman'");
		target.dlSexWoman = finder.<RadioButton>castView(view, R.id.dlSexWoman, "field 'dlSexWoman'");
	}

	@Override
	public void unbind(T target) {
		target.dlSexMan = null;
		target.dlSexWoman = null;
	}
}
