/*
 * Wires AreaAC to its layout. bind looks up each required view by id, casts it into the matching
 * public field, and makes the back button call mdBarBack through a listener that drops rapid
 * repeat clicks. unbind nulls the three view fields again.
 */
package com.xa.aimeise.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xa.aimeise.R;

public class AreaAC$$ViewBinder<T extends AreaAC> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so a
    // layout lacking any of these ids cannot bind.
    view = finder.findRequiredView(source, R.id.acAreaBar, "field 'acAreaBar'");
    target.acAreaBar = finder.castView(view, R.id.acAreaBar, "field 'acAreaBar'");
    view = finder.findRequiredView(source, R.id.acAreaListView, "field 'acAreaListView'");
    target.acAreaListView = finder.castView(view, R.id.acAreaListView, "field 'acAreaListView'");
    view = finder.findRequiredView(source, R.id.acAreaHint, "field 'acAreaHint'");
    target.acAreaHint = finder.castView(view, R.id.acAreaHint, "field 'acAreaHint'");
    view = finder.findRequiredView(source, R.id.mdBarBack, "method 'mdBarBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mdBarBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.acAreaBar = null;
    target.acAreaListView = null;
    target.acAreaHint = null;
  }
}
