/*
 * Wires a StarView's child views to its fields by resource id and reads its wx_other color from
 * the context's resources. bind looks up each required view in source and casts it to the field's
 * type. unbind clears only the view fields.
 */
package com.xa.aimeise.ui.star;

import android.view.View;

import butterknife.ButterKnife;

import com.xa.aimeise.R;

public class StarView$$ViewBinder<T extends com.xa.aimeise.ui.star.StarView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required; the quoted text names the field in the error ButterKnife raises
    // when the id is not found under source.
    view = finder.findRequiredView(source, R.id.mdStarDay, "field 'mdStarDay'");
    target.mdStarDay = finder.castView(view, R.id.mdStarDay, "field 'mdStarDay'");
    view = finder.findRequiredView(source, R.id.mdStarMonth, "field 'mdStarMonth'");
    target.mdStarMonth = finder.castView(view, R.id.mdStarMonth, "field 'mdStarMonth'");
    view = finder.findRequiredView(source, R.id.mdStarText, "field 'mdStarText'");
    target.mdStarText = finder.castView(view, R.id.mdStarText, "field 'mdStarText'");
    view = finder.findRequiredView(source, R.id.mdStarTime, "field 'mdStarTime'");
    target.mdStarTime = finder.castView(view, R.id.mdStarTime, "field 'mdStarTime'");
    view = finder.findRequiredView(source, R.id.mdStarPic, "field 'mdStarPic'");
    target.mdStarPic = finder.castView(view, R.id.mdStarPic, "field 'mdStarPic'");
    view = finder.findRequiredView(source, R.id.mdStarCount, "field 'mdStarCount'");
    target.mdStarCount = finder.castView(view, R.id.mdStarCount, "field 'mdStarCount'");
    view = finder.findRequiredView(source, R.id.mdStarData, "field 'mdStarData'");
    target.mdStarData = finder.castView(view, R.id.mdStarData, "field 'mdStarData'");
    // The color is resolved once, at bind time, into a plain int.
    target.wx_other = finder.getContext(source).getResources().getColor(R.color.wx_other);
  }

  @Override public void unbind(T target) {
    // wx_other is a primitive int, so only the view references are cleared here.
    target.mdStarDay = null;
    target.mdStarMonth = null;
    target.mdStarText = null;
    target.mdStarTime = null;
    target.mdStarPic = null;
    target.mdStarCount = null;
    target.mdStarData = null;
  }
}
