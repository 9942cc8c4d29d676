/*
 * Binds PayView's title, text and picture fields to the views with matching ids under source,
 * casting each to the field's type, and sets all three back to null on unbind.
 */
package com.xa.aimeise.ui.pay;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.xa.aimeise.R;
import com.xa.aimeise.ui.MTextView;

public class PayView$$ViewBinder<T extends PayView> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is not found, and the description string names the field in
   * that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mdPayTitle, "field 'mdPayTitle'");
    target.mdPayTitle = finder.castView(view, R.id.mdPayTitle, "field 'mdPayTitle'");
    view = finder.findRequiredView(source, R.id.mdPayText, "field 'mdPayText'");
    target.mdPayText = finder.castView(view, R.id.mdPayText, "field 'mdPayText'");
    view = finder.findRequiredView(source, R.id.mdPayPic, "field 'mdPayPic'");
    target.mdPayPic = finder.castView(view, R.id.mdPayPic, "field 'mdPayPic'");
  }

  @Override public void unbind(T target) {
    target.mdPayTitle = null;
    target.mdPayText = null;
    target.mdPayPic = null;
  }
}
