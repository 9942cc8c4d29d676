/*
 * Connects WelcomeFM's layout views to its fields and click handlers. bind looks up four views by
 * id and stores three of them in fields. Each of the four gets a debouncing click listener that
 * calls the target method of the same name, and fmWelcomeBack gets only the listener. unbind nulls
 * the three fields.
 */
package com.xa.aimeise.fragment.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xa.aimeise.R;

public class WelcomeFM$$ViewBinder<T extends WelcomeFM> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted text in its message.
    view = finder.findRequiredView(source, R.id.fmWelcomeWX, "field 'fmWelcomeWX' and method 'fmWelcomeWX'");
    target.fmWelcomeWX = finder.castView(view, R.id.fmWelcomeWX, "field 'fmWelcomeWX'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fmWelcomeWX();
      }
    });
    view = finder.findRequiredView(source, R.id.fmWelcomeQQ, "field 'fmWelcomeQQ' and method 'fmWelcomeQQ'");
    target.fmWelcomeQQ = finder.castView(view, R.id.fmWelcomeQQ, "field 'fmWelcomeQQ'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fmWelcomeQQ();
      }
    });
    view = finder.findRequiredView(source, R.id.fmWelcomeSelf, "field 'fmWelcomeSelf' and method 'fmWelcomeSelf'");
    target.fmWelcomeSelf = finder.castView(view, R.id.fmWelcomeSelf, "field 'fmWelcomeSelf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fmWelcomeSelf();
      }
    });
    // No field is assigned for this view, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.fmWelcomeBack, "method 'fmWelcomeBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fmWelcomeBack();
      }
    });
  }

  @Override public void unbind(T target) {
    target.fmWelcomeWX = null;
    target.fmWelcomeQQ = null;
    target.fmWelcomeSelf = null;
  }
}
