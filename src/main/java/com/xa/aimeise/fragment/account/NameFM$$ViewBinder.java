/*
 * Connects NameFM's layout views to its fields and click handlers, and clears those fields again.
 * bind looks up seven views in source by id and stores each cast view in the public field of the
 * same name. For six of them it also attaches a click listener that calls the target method of
 * that name. unbind nulls the same seven fields, so NameFM must call bind after its root view
 * exists and unbind when it is done with the views.
 */
package com.xa.aimeise.fragment.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xa.aimeise.R;

public class NameFM$$ViewBinder<T extends NameFM> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, putting the quoted description in its message, if the id is absent,
    // so every one of these ids must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.fmNameText, "field 'fmNameText' and method 'fmNameText'");
    target.fmNameText = finder.castView(view, R.id.fmNameText, "field 'fmNameText'");
    // A debouncing listener ignores clicks that arrive before the main thread has run the task
    // that re-enables clicks after the previous one, so a fast double tap reaches fmNameText once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fmNameText();
      }
    });
    view = finder.findRequiredView(source, R.id.fmNameNext, "field 'fmNameNext' and method 'fmNameNext'");
    target.fmNameNext = finder.castView(view, R.id.fmNameNext, "field 'fmNameNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fmNameNext();
      }
    });
    // fmNameLayout is only stored and gets no click listener.
    view = finder.findRequiredView(source, R.id.fmNameLayout, "field 'fmNameLayout'");
    target.fmNameLayout = finder.castView(view, R.id.fmNameLayout, "field 'fmNameLayout'");
    view = finder.findRequiredView(source, R.id.fmNameBack, "field 'fmNameBack' and method 'fmNameBack'");
    target.fmNameBack = finder.castView(view, R.id.fmNameBack, "field 'fmNameBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fmNameBack();
      }
    });
    view = finder.findRequiredView(source, R.id.fmNameCode, "field 'fmNameCode' and method 'fmNameCode'");
    target.fmNameCode = finder.castView(view, R.id.fmNameCode, "field 'fmNameCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fmNameCode();
      }
    });
    view = finder.findRequiredView(source, R.id.fmNameCodeNo, "field 'fmNameCodeNo' and method 'fmNameCodeNo'");
    target.fmNameCodeNo = finder.castView(view, R.id.fmNameCodeNo, "field 'fmNameCodeNo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fmNameCodeNo();
      }
    });
    view = finder.findRequiredView(source, R.id.fmNameSubmit, "field 'fmNameSubmit' and method 'fmNameSubmit'");
    target.fmNameSubmit = finder.castView(view, R.id.fmNameSubmit, "field 'fmNameSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fmNameSubmit();
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.fmNameText = null;
    target.fmNameNext = null;
    target.fmNameLayout = null;
    target.fmNameBack = null;
    target.fmNameCode = null;
    target.fmNameCodeNo = null;
    target.fmNameSubmit = null;
  }
}
