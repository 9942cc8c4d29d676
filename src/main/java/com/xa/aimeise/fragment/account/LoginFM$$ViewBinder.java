/*
 * Generated by ButterKnife for LoginFM: bind() finds each required view in the source, stores six
 * of them in the target's public fields, and gives all seven a debouncing click listener that
 * calls the target's method of the same name. unbind() clears only the stored fields. LoginFM
 * calls ButterKnife.bind in onView and ButterKnife.unbind in onDestroy, which route to these two
 * methods.
 */
package com.xa.aimeise.fragment.account;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xa.aimeise.R;
import com.xa.aimeise.ui.CorTextView;
import com.xa.aimeise.ui.MEditText;
import com.xa.aimeise.ui.MTextView;

public class LoginFM$$ViewBinder<T extends LoginFM> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description if an id is absent from the inflated
   * layout, so every id named here must exist in fm_login. DebouncingOnClickListener drops taps
   * that arrive too close together, so a double tap on submit does not start two logins.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fmLoginAccount, "field 'fmLoginAccount' and method 'fmLoginAccount'");
    target.fmLoginAccount = finder.castView(view, R.id.fmLoginAccount, "field 'fmLoginAccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fmLoginAccount();
      }
    });
    view = finder.findRequiredView(source, R.id.fmLoginPhoneno, "field 'fmLoginPhoneno' and method 'fmLoginPhoneno'");
    target.fmLoginPhoneno = finder.castView(view, R.id.fmLoginPhoneno, "field 'fmLoginPhoneno'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fmLoginPhoneno();
      }
    });
    view = finder.findRequiredView(source, R.id.fmLoginPassword, "field 'fmLoginPassword' and method 'fmLoginPassword'");
    target.fmLoginPassword = finder.castView(view, R.id.fmLoginPassword, "field 'fmLoginPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fmLoginPassword();
      }
    });
    view = finder.findRequiredView(source, R.id.fmLoginPasswordno, "field 'fmLoginPasswordno' and method 'fmLoginPasswordno'");
    target.fmLoginPasswordno = finder.castView(view, R.id.fmLoginPasswordno, "field 'fmLoginPasswordno'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fmLoginPasswordno();
      }
    });
    view = finder.findRequiredView(source, R.id.fmLoginSubmit, "field 'fmLoginSubmit' and method 'fmLoginSubmit'");
    target.fmLoginSubmit = finder.castView(view, R.id.fmLoginSubmit, "field 'fmLoginSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fmLoginSubmit();
      }
    });
    view = finder.findRequiredView(source, R.id.fmLoginRegister, "field 'fmLoginRegister' and method 'fmLoginRegister'");
    target.fmLoginRegister = finder.castView(view, R.id.fmLoginRegister, "field 'fmLoginRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fmLoginRegister();
      }
    });
    // fmLoginBack is bound only as a click handler with no field, so unbind below has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.fmLoginBack, "method 'fmLoginBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fmLoginBack();
      }
    });
  }

  /**
   * Only the field references are nulled; the click listeners stay on the views, which still hold
   * the target through their anonymous classes.
   */
  @Override public void unbind(T target) {
    target.fmLoginAccount = null;
    target.fmLoginPhoneno = null;
    target.fmLoginPassword = null;
    target.fmLoginPasswordno = null;
    target.fmLoginSubmit = null;
    target.fmLoginRegister = null;
  }
}
