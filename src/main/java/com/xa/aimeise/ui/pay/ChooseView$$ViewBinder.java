/*
 * Binds a ChooseView's title and text fields to the views with matching ids under source, casting
 * each to the field's type, and sets both back to null on unbind.
 */
package com.xa.aimeise.ui.pay;

import android.view.View;

import butterknife.ButterKnife;

import com.xa.aimeise.R;
import com.xa.aimeise.ui.MTextView;

public class ChooseView$$ViewBinder<T extends ChooseView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mdChooseTitle, "field 'mdChooseTitle'");
    target.mdChooseTitle = finder.castView(view, R.id.mdChooseTitle, "field 'mdChooseTitle'");
    view = finder.findRequiredView(source, R.id.mdChooseText, "field 'mdChooseText'");
    target.mdChooseText = finder.castView(view, R.id.mdChooseText, "field 'mdChooseText'");
  }

  /**
   * Only drops the target's field references; the views stay in the layout.
   */
  @Override public void unbind(T target) {
    target.mdChooseTitle = null;
    target.mdChooseText = null;
  }
}
