/*
 * Connects a ReportAC instance to its layout: the bar and the list are found, cast and stored, a
 * tap on a list row forwards its position to acReportList, and the bar's back and commit buttons
 * call mdSelectorBarBack and mdSelectorBarCommit. unbind nulls the two view fields but leaves the
 * listeners in place.
 */
package com.xa.aimeise.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xa.aimeise.R;

public class ReportAC$$ViewBinder<T extends com.xa.aimeise.activity.ReportAC> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.acReportBar, "field 'acReportBar'");
    target.acReportBar = finder.castView(view, R.id.acReportBar, "field 'acReportBar'");
    view = finder.findRequiredView(source, 2131493014, "field 'acReportList' and method 'acReportList'");
    target.acReportList = finder.castView(view, 2131493014, "field 'acReportList'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.acReportList(p2);
        }
      });
    view = finder.findRequiredView(source, 2131493137, "method 'mdSelectorBarBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.mdSelectorBarBack();
        }
      });
    // Clicks are debounced, so a double tap on send within one frame starts a single report
    // request rather than two.
    view = finder.findRequiredView(source, 2131493138, "method 'mdSelectorBarCommit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.mdSelectorBarCommit();
        }
      });
  }

  @Override public void unbind(T target) {
    target.acReportBar = null;
    target.acReportList = null;
  }
}
