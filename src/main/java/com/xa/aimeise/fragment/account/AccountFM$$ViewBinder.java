/*
 * Connects the eight views of AccountFM's layout to its fields and sends their clicks, plus focus
 * changes of the account field, to its handler methods. bind looks each view up by id in source
 * through the Finder, casts it into the matching field, and attaches listeners that call straight
 * into the target. unbind sets the same eight fields to null but leaves the listeners on the
 * views.
 */
package com.xa.aimeise.fragment.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xa.aimeise.R;

public class AccountFM$$ViewBinder<T extends com.xa.aimeise.fragment.account.AccountFM> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from source, and the quoted text names the field
    // and both methods that need this view, for use in that error.
    view = finder.findRequiredView(source, R.id.fmAccountText, "field 'fmAccountText', method 'fmAccountText', and method 'fmAccountTextFocus'");
    target.fmAccountText = finder.castView(view, R.id.fmAccountText, "field 'fmAccountText'");
    // ButterKnife's debouncing listener drops a second click that arrives while an earlier one is
    // still being dispatched, so a quick double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fmAccountText();
      }
    });
    // The plain focus listener forwards every focus change, and AccountFM starts the account check
    // when focus is lost.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        target.fmAccountTextFocus(hasFocus);
      }
    });
    // The remaining views repeat the same pattern of find, cast into the field, and forward clicks
    // to the method of the same name.
    view = finder.findRequiredView(source, R.id.fmAccountNext, "field 'fmAccountNext' and method 'fmAccountNext'");
    target.fmAccountNext = finder.castView(view, R.id.fmAccountNext, "field 'fmAccountNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fmAccountNext();
      }
    });
    view = finder.findRequiredView(source, R.id.fmAccountUser, "field 'fmAccountUser' and method 'fmAccountUser'");
    target.fmAccountUser = finder.castView(view, R.id.fmAccountUser, "field 'fmAccountUser'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fmAccountUser();
      }
    });
    view = finder.findRequiredView(source, R.id.fmAccountSecret, "field 'fmAccountSecret' and method 'fmAccountSecret'");
    target.fmAccountSecret = finder.castView(view, R.id.fmAccountSecret, "field 'fmAccountSecret'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fmAccountSecret();
      }
    });
    view = finder.findRequiredView(source, R.id.fmAccountLogin, "field 'fmAccountLogin' and method 'fmAccountLogin'");
    target.fmAccountLogin = finder.castView(view, R.id.fmAccountLogin, "field 'fmAccountLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fmAccountLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.fmAccountPassword, "field 'fmAccountPassword' and method 'fmAccountPassword'");
    target.fmAccountPassword = finder.castView(view, R.id.fmAccountPassword, "field 'fmAccountPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fmAccountPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.fmAccountPasswordno, "field 'fmAccountPasswordno' and method 'fmAccountPasswordno'");
    target.fmAccountPasswordno = finder.castView(view, R.id.fmAccountPasswordno, "field 'fmAccountPasswordno'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fmAccountPasswordno();
      }
    });
    view = finder.findRequiredView(source, R.id.fmAccountSubmit, "field 'fmAccountSubmit' and method 'fmAccountSubmit'");
    target.fmAccountSubmit = finder.castView(view, R.id.fmAccountSubmit, "field 'fmAccountSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fmAccountSubmit();
      }
    });
  }

  /**
   * Only the fields are cleared here, so after unbind any read of them gives null until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.fmAccountText = null;
    target.fmAccountNext = null;
    target.fmAccountUser = null;
    target.fmAccountSecret = null;
    target.fmAccountLogin = null;
    target.fmAccountPassword = null;
    target.fmAccountPasswordno = null;
    target.fmAccountSubmit = null;
  }
}
