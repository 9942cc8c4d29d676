/*
 * Connects ChooseAC to its layout. bind looks up five required views by id and stores them in the
 * activity's public fields. It attaches an item listener to the list and debounced click listeners
 * to the exchange view and the bar's back button, each forwarding to the activity method of the
 * same name. unbind nulls the five fields, which is why ChooseAC checks acChooseChange for null
 * before touching it in its network callbacks.
 */
package com.xa.aimeise.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xa.aimeise.R;

public class ChooseAC$$ViewBinder<T extends ChooseAC> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.acChooseBar, "field 'acChooseBar'");
    target.acChooseBar = finder.castView(view, R.id.acChooseBar, "field 'acChooseBar'");
    view = finder.findRequiredView(source, R.id.acChooseTitle, "field 'acChooseTitle'");
    target.acChooseTitle = finder.castView(view, R.id.acChooseTitle, "field 'acChooseTitle'");
    view = finder.findRequiredView(source, R.id.acChooseSum, "field 'acChooseSum'");
    target.acChooseSum = finder.castView(view, R.id.acChooseSum, "field 'acChooseSum'");
    view = finder.findRequiredView(source, R.id.acChooseList, "field 'acChooseList' and method 'acChooseList'");
    target.acChooseList = finder.castView(view, R.id.acChooseList, "field 'acChooseList'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.acChooseList(p2);
      }
    });
    view = finder.findRequiredView(source, R.id.acChooseChange, "field 'acChooseChange' and method 'acChooseChange'");
    target.acChooseChange = finder.castView(view, R.id.acChooseChange, "field 'acChooseChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.acChooseChange();
      }
    });
    // mdBarBack has no field; the view is looked up only to attach the listener.
    view = finder.findRequiredView(source, R.id.mdBarBack, "method 'mdBarBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mdBarBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.acChooseBar = null;
    target.acChooseTitle = null;
    target.acChooseSum = null;
    target.acChooseList = null;
    target.acChooseChange = null;
  }
}
