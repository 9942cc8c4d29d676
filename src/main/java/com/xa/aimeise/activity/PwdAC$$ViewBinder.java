/*
 * Connects a PwdAC instance to its layout: each required view is looked up by id from the source,
 * cast and stored in the matching field, and the two bar buttons are wired to the activity's back
 * and commit methods. bind has to run before those fields are used, and unbind clears them again.
 */
package com.xa.aimeise.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xa.aimeise.R;

public class PwdAC$$ViewBinder<T extends com.xa.aimeise.activity.PwdAC> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the id is absent, so a layout lacking
    // one of these views fails at bind time rather than later through a null field.
    view = finder.findRequiredView(source, R.id.acPwdBar, "field 'acPwdBar'");
    target.acPwdBar = finder.castView(view, R.id.acPwdBar, "field 'acPwdBar'");
    view = finder.findRequiredView(source, R.id.acPwdName, "field 'acPwdName'");
    target.acPwdName = finder.castView(view, R.id.acPwdName, "field 'acPwdName'");
    view = finder.findRequiredView(source, R.id.acPwdOld, "field 'acPwdOld'");
    target.acPwdOld = finder.castView(view, R.id.acPwdOld, "field 'acPwdOld'");
    view = finder.findRequiredView(source, R.id.acPwdNew, "field 'acPwdNew'");
    target.acPwdNew = finder.castView(view, R.id.acPwdNew, "field 'acPwdNew'");
    view = finder.findRequiredView(source, 2131493137, "method 'mdSelectorBarBack'");
    // The debouncing listener ignores further clicks until the main thread has posted back, so a
    // fast double tap runs the method once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.mdSelectorBarBack();
        }
      });
    view = finder.findRequiredView(source, 2131493138, "method 'mdSelectorBarCommit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.mdSelectorBarCommit();
        }
      });
  }

  /**
   * Only the four view fields are nulled; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.acPwdBar = null;
    target.acPwdName = null;
    target.acPwdOld = null;
    target.acPwdNew = null;
  }
}
