/*
 * Routes clicks on the acExplainClose view to ExplainAC.acExplainClose through a debouncing
 * listener; binding fails if that view is missing. unbind has nothing to clear because no fields
 * are bound.
 */
package com.xa.aimeise.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xa.aimeise.R;

public class ExplainAC$$ViewBinder<T extends com.xa.aimeise.activity.ExplainAC> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.acExplainClose, "method 'acExplainClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.acExplainClose();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
