/*
 * Wires a TalkEditView to its layout. It looks up the required mdTalkEditText view and stores it
 * in the field. It routes clicks on mdTalkEditCommit to mdTalkEditCommit() through a debouncing
 * listener that drops rapid repeat taps. Unbinding clears only the text field reference.
 */
package com.xa.aimeise.ui.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xa.aimeise.R;

public class TalkEditView$$ViewBinder<T extends TalkEditView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mdTalkEditText, "field 'mdTalkEditText'");
    target.mdTalkEditText = finder.castView(view, R.id.mdTalkEditText, "field 'mdTalkEditText'");
    view = finder.findRequiredView(source, R.id.mdTalkEditCommit, "method 'mdTalkEditCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.mdTalkEditCommit();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mdTalkEditText = null;
  }
}
