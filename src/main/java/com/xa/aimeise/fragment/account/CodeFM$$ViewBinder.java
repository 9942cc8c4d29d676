/*
 * Wires the CodeFM fragment's four views to its fields and click handlers, and clears those fields
 * again on unbind. bind looks up each view by resource id in the given source and casts it into
 * the matching public field of the target. It then attaches a debouncing click listener that calls
 * the target's method of the same name. unbind nulls the same four fields, so the fragment must
 * not use them after it.
 */
package com.xa.aimeise.fragment.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xa.aimeise.R;

public class CodeFM$$ViewBinder<T extends com.xa.aimeise.fragment.account.CodeFM> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent, so the layout must
    // contain all four ids; the single view variable is reused, so each listener goes on the view
    // just looked up.
    view = finder.findRequiredView(source, R.id.fmCodeBack, "field 'fmCodeBack' and method 'fmCodeBack'");
    target.fmCodeBack = finder.castView(view, R.id.fmCodeBack, "field 'fmCodeBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fmCodeBack();
      }
    });
    view = finder.findRequiredView(source, R.id.fmCodeCode, "field 'fmCodeCode' and method 'fmCodeCode'");
    target.fmCodeCode = finder.castView(view, R.id.fmCodeCode, "field 'fmCodeCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fmCodeCode();
      }
    });
    view = finder.findRequiredView(source, R.id.fmCodeCodeNo, "field 'fmCodeCodeNo' and method 'fmCodeCodeNo'");
    target.fmCodeCodeNo = finder.castView(view, R.id.fmCodeCodeNo, "field 'fmCodeCodeNo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fmCodeCodeNo();
      }
    });
    view = finder.findRequiredView(source, R.id.fmCodeSubmit, "field 'fmCodeSubmit' and method 'fmCodeSubmit'");
    target.fmCodeSubmit = finder.castView(view, R.id.fmCodeSubmit, "field 'fmCodeSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fmCodeSubmit();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.fmCodeBack = null;
    target.fmCodeCode = null;
    target.fmCodeCodeNo = null;
    target.fmCodeSubmit = null;
  }
}
