/*
 * Looks up the title text view and the network avatar image of a MeHeadView by id and stores them
 * in its fields. unbind sets both fields back to null.
 */
package com.xa.aimeise.ui.me;

import android.view.View;

import butterknife.ButterKnife;

import com.xa.aimeise.R;
import com.xa.aimeise.net.base.NetImageView;
import com.xa.aimeise.ui.MTextView;

public class MeHeadView$$ViewBinder<T extends com.xa.aimeise.ui.me.MeHeadView>
		implements
			ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, final Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.mdMeHeadTitle, "field 'mdMeHeadTitle'");
		target.mdMeHeadTitle = finder.<MTextView>castView(view, R.id.mdMeHeadTitle, "field 'mdMeHeadTitle'");
		view = finder.findRequiredView(source, R.id.mdMeHeadHead, "field 'mdMeHeadHead'");
		target.mdMeHeadHead = finder.<NetImageView>castView(view, R.id.mdMeHeadHead, "field 'mdMeHeadHead'");
	}

	@Override
	public void unbind(T target) {
		target.mdMeHeadTitle = null;
		target.mdMeHeadHead = null;
	}
}
