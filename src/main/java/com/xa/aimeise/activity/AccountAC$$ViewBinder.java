/*
 * Butter Knife binder for AccountAC. bind finds the required cover view in the source and casts it
 * into the activity's field, and unbind sets that field back to null.
 */
package com.xa.aimeise.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.xa.aimeise.R;

public class AccountAC$$ViewBinder<T extends AccountAC> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ac_account_cover, "field 'ac_account_cover'");
    target.ac_account_cover = (ImageView) finder.castView(view, R.id.ac_account_cover, "field 'ac_account_cover'");
  }

  @Override public void unbind(T target) {
    target.ac_account_cover = null;
  }
}
