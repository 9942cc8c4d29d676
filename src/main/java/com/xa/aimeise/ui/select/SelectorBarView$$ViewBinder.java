/*
 * Connects a SelectorBarView to its inflated layout. bind finds the arrow image, the back label
 * and the commit button by id, casts each to its field's type and stores it. It then reads two
 * dimension resources into padding and arrayPadding. unbind clears only the three view fields, so
 * the two pixel sizes stay set.
 */
package com.xa.aimeise.ui.select;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.xa.aimeise.R;

public class SelectorBarView$$ViewBinder<T extends SelectorBarView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if source has no view with this id, so the layout must contain each
    // of the three views.
    view = finder.findRequiredView(source, R.id.mdSelectorBarArray, "field 'mdSelectorBarArray'");
    target.mdSelectorBarArray = finder.castView(view, R.id.mdSelectorBarArray, "field 'mdSelectorBarArray'");
    view = finder.findRequiredView(source, R.id.mdSelectorBarBack, "field 'mdSelectorBarBack'");
    target.mdSelectorBarBack = finder.castView(view, R.id.mdSelectorBarBack, "field 'mdSelectorBarBack'");
    view = finder.findRequiredView(source, R.id.mdSelectorBarCommit, "field 'mdSelectorBarCommit'");
    target.mdSelectorBarCommit = finder.castView(view, R.id.mdSelectorBarCommit, "field 'mdSelectorBarCommit'");
    // Both sizes come from the resources of source's context and are rounded to whole pixels.
    Resources res = finder.getContext(source).getResources();
    target.padding = res.getDimensionPixelSize(R.dimen.base_padding);
    target.arrayPadding = res.getDimensionPixelSize(R.dimen.md_bar_array);
  }

  @Override public void unbind(T target) {
    target.mdSelectorBarArray = null;
    target.mdSelectorBarBack = null;
    target.mdSelectorBarCommit = null;
  }
}
