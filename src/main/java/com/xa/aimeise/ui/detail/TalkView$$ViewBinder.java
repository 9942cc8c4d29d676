/*
 * Wires a TalkView to its inflated md_talk layout. Each of the four required views (the name,
 * content and time texts and the delete icon) is looked up by id and cast into the matching field.
 * Unbinding sets all four fields back to null, so the view must not be given data after that.
 */
package com.xa.aimeise.ui.detail;

import android.view.View;

import butterknife.ButterKnife;

import com.xa.aimeise.R;

public class TalkView$$ViewBinder<T extends TalkView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mdTalkName, "field 'mdTalkName'");
    target.mdTalkName = finder.castView(view, R.id.mdTalkName, "field 'mdTalkName'");
    view = finder.findRequiredView(source, R.id.mdTalkContent, "field 'mdTalkContent'");
    target.mdTalkContent = finder.castView(view, R.id.mdTalkContent, "field 'mdTalkContent'");
    view = finder.findRequiredView(source, R.id.mdTalkTime, "field 'mdTalkTime'");
    target.mdTalkTime = finder.castView(view, R.id.mdTalkTime, "field 'mdTalkTime'");
    view = finder.findRequiredView(source, R.id.mdTalkDelete, "field 'mdTalkDelete'");
    target.mdTalkDelete = finder.castView(view, R.id.mdTalkDelete, "field 'mdTalkDelete'");
  }

  @Override
  public void unbind(T target) {
    target.mdTalkName = null;
    target.mdTalkContent = null;
    target.mdTalkTime = null;
    target.mdTalkDelete = null;
  }
}
