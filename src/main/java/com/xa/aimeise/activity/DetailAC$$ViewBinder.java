/*
 * Connects DetailAC's four view fields and three bar buttons to views looked up in the source by
 * resource ID. Clicks go to the target's mdBarBack, mdBarText and mdBarExt methods. unbind clears
 * the fields again.
 */
package com.xa.aimeise.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xa.aimeise.R;

public class DetailAC$$ViewBinder<T extends com.xa.aimeise.activity.DetailAC> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the ID is absent, so each of these
    // seven views must exist in whatever is bound.
    view = finder.findRequiredView(source, R.id.acDetailBar, "field 'acDetailBar'");
    target.acDetailBar = finder.castView(view, R.id.acDetailBar, "field 'acDetailBar'");
    view = finder.findRequiredView(source, R.id.acDetailRecycler, "field 'acDetailRecycler'");
    target.acDetailRecycler = finder.castView(view, R.id.acDetailRecycler, "field 'acDetailRecycler'");
    view = finder.findRequiredView(source, R.id.acDetailSwipe, "field 'acDetailSwipe'");
    target.acDetailSwipe = finder.castView(view, R.id.acDetailSwipe, "field 'acDetailSwipe'");
    view = finder.findRequiredView(source, R.id.acDetailEdit, "field 'acDetailEdit'");
    target.acDetailEdit = finder.castView(view, R.id.acDetailEdit, "field 'acDetailEdit'");
    view = finder.findRequiredView(source, R.id.mdBarBack, "method 'mdBarBack'");
    // DebouncingOnClickListener swallows a second tap that comes in quick succession, so a double
    // tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.mdBarBack();
      }
    });
    view = finder.findRequiredView(source, R.id.mdBarText, "method 'mdBarText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.mdBarText();
      }
    });
    view = finder.findRequiredView(source, R.id.mdBarExt, "method 'mdBarExt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.mdBarExt();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the four fields are nulled; the click listeners set in bind stay attached to their
    // views.
    target.acDetailBar = null;
    target.acDetailRecycler = null;
    target.acDetailSwipe = null;
    target.acDetailEdit = null;
  }
}
