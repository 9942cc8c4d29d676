/*
 * Connects CollectAC's views and clicks through ButterKnife. bind finds the bar, swipe layout and
 * recycler by id and stores each in the activity's public fields. It also puts debounced click
 * listeners on the bar's back and title views, which call mdBarBack and mdBarText. unbind clears
 * only the three view fields and leaves the listeners on the views.
 */
package com.xa.aimeise.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xa.aimeise.R;
import com.xa.aimeise.ui.AutoLoadRecyclerView;
import com.xa.aimeise.ui.BarView;

public class CollectAC$$ViewBinder<T extends CollectAC> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the field or method in the description string
    // when the id is absent.
    view = finder.findRequiredView(source, R.id.acCollectBar, "field 'acCollectBar'");
    target.acCollectBar = finder.castView(view, R.id.acCollectBar, "field 'acCollectBar'");
    view = finder.findRequiredView(source, R.id.acCollectSwipe, "field 'acCollectSwipe'");
    target.acCollectSwipe = finder.castView(view, R.id.acCollectSwipe, "field 'acCollectSwipe'");
    view = finder.findRequiredView(source, R.id.acCollectRecycler, "field 'acCollectRecycler'");
    target.acCollectRecycler = finder.castView(view, R.id.acCollectRecycler, "field 'acCollectRecycler'");
    view = finder.findRequiredView(source, R.id.mdBarBack, "method 'mdBarBack'");
    // DebouncingOnClickListener drops a click that arrives before an earlier click has been
    // handled, so a fast double tap calls mdBarBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mdBarBack();
      }
    });
    view = finder.findRequiredView(source, R.id.mdBarText, "method 'mdBarText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mdBarText();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.acCollectBar = null;
    target.acCollectSwipe = null;
    target.acCollectRecycler = null;
  }
}
