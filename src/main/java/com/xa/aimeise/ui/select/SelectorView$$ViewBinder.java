/*
 * Connects a SelectorView to its layout. bind finds the picture, cover, check mark and camera
 * label by id, and unbind drops those four references.
 */
package com.xa.aimeise.ui.select;

import android.view.View;

import butterknife.ButterKnife;

import com.xa.aimeise.R;

public class SelectorView$$ViewBinder<T extends SelectorView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mdSelectorPic, "field 'mdSelectorPic'");
    target.mdSelectorPic = finder.castView(view, R.id.mdSelectorPic, "field 'mdSelectorPic'");
    view = finder.findRequiredView(source, R.id.mdSelectorCover, "field 'mdSelectorCover'");
    // The cover field is declared as a plain View, so the found view is stored without a cast.
    target.mdSelectorCover = view;
    view = finder.findRequiredView(source, R.id.mdSelectorCheck, "field 'mdSelectorCheck'");
    target.mdSelectorCheck = finder.castView(view, R.id.mdSelectorCheck, "field 'mdSelectorCheck'");
    view = finder.findRequiredView(source, R.id.mdSelectorCamera, "field 'mdSelectorCamera'");
    target.mdSelectorCamera = finder.castView(view, R.id.mdSelectorCamera, "field 'mdSelectorCamera'");
  }

  /**
   * Only view references are cleared. color and size keep their values.
   */
  @Override public void unbind(T target) {
    target.mdSelectorPic = null;
    target.mdSelectorCover = null;
    target.mdSelectorCheck = null;
    target.mdSelectorCamera = null;
  }
}
