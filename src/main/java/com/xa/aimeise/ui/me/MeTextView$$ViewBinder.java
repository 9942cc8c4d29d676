/*
 * Looks up the title text, value text and arrow image of a MeTextView by id and stores them in its
 * fields. unbind sets all three fields back to null. bind must run before the view reads or writes
 * those fields.
 */
package com.xa.aimeise.ui.me;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.xa.aimeise.R;
import com.xa.aimeise.ui.MTextView;

public class MeTextView$$ViewBinder<T extends com.xa.aimeise.ui.me.MeTextView>
		implements
			ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.mdMeTextTitle, "field 'mdMeTextTitle'");
		target.mdMeTextTitle = finder.<MTextView>castView(view, R.id.mdMeTextTitle, "field 'mdMeTextTitle'");
		view = finder.findRequiredView(source, R.id.mdMeTextText, "field 'mdMeTextText'");
		target.mdMeTextText = finder.<MTextView>castView(view, R.id.mdMeTextText, "field 'mdMeTextText'");
		view = finder.findRequiredView(source, R.id.mdMeTextArray, "field 'mdMeTextArray'");
		target.mdMeTextArray = finder.<ImageView>castView(view, R.id.mdMeTextArray, "field 'mdMeTextArray'");
	}

	@Override
	public void unbind(T target) {
		target.mdMeTextTitle = null;
		target.mdMeTextText = null;
		target.mdMeTextArray = null;
	}
}
