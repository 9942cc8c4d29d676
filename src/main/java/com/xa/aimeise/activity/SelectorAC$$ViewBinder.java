/*
 * Fills a SelectorAC's view fields and resource values from its inflated layout and routes four
 * click targets to its handler methods. bind looks up each view by id, casts it to the field's
 * declared type and, for the clickable ones, installs a listener that calls the matching method on
 * the target; unbind later clears the view fields.
 */
package com.xa.aimeise.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xa.aimeise.R;
import com.xa.aimeise.ui.MTextView;
import com.xa.aimeise.ui.select.SelectorBarView;

public class SelectorAC$$ViewBinder<T extends SelectorAC> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws when the id is absent from the source, so the layout must
   * contain all eight ids before the screen can finish binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.acSelectorBar, "field 'acSelectorBar'");
    target.acSelectorBar = finder.castView(view, R.id.acSelectorBar, "field 'acSelectorBar'");
    view = finder.findRequiredView(source, R.id.acSelectorGrid, "field 'acSelectorGrid'");
    target.acSelectorGrid = finder.castView(view, R.id.acSelectorGrid, "field 'acSelectorGrid'");
    view = finder.findRequiredView(source, R.id.acSelectorTime, "field 'acSelectorTime'");
    target.acSelectorTime = finder.castView(view, R.id.acSelectorTime, "field 'acSelectorTime'");
    view = finder.findRequiredView(source, R.id.acSelectorLeader, "field 'acSelectorLeader' and method 'acSelectorLeader'");
    target.acSelectorLeader = finder.castView(view, R.id.acSelectorLeader, "field 'acSelectorLeader'");
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // runs acSelectorLeader only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.acSelectorLeader();
      }
    });
    view = finder.findRequiredView(source, R.id.acSelectorPreview, "field 'acSelectorPreview' and method 'acSelectorPreview'");
    target.acSelectorPreview = finder.castView(view, R.id.acSelectorPreview, "field 'acSelectorPreview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.acSelectorPreview();
      }
    });
    view = finder.findRequiredView(source, R.id.acSelectorFooter, "field 'acSelectorFooter'");
    target.acSelectorFooter = finder.castView(view, R.id.acSelectorFooter, "field 'acSelectorFooter'");
    // The back and commit buttons only get listeners; no field of the target keeps a reference to
    // them.
    view = finder.findRequiredView(source, R.id.mdSelectorBarBack, "method 'mdSelectorBarBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mdSelectorBarBack();
      }
    });
    view = finder.findRequiredView(source, R.id.mdSelectorBarCommit, "method 'mdSelectorBarCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mdSelectorBarCommit();
      }
    });
    // The color and the two dimensions are read once here, the dimensions already converted to
    // pixels, and they stay in the target after unbind.
    Resources res = finder.getContext(source).getResources();
    target.color = res.getColor(R.color.md_selector_camera);
    target.barHeight = res.getDimensionPixelSize(R.dimen.md_bar);
    target.padding = res.getDimensionPixelSize(R.dimen.base_grid_padding);
  }

  /**
   * Only the six view fields are cleared; the click listeners already set on the views are left in
   * place.
   */
  @Override public void unbind(T target) {
    target.acSelectorBar = null;
    target.acSelectorGrid = null;
    target.acSelectorTime = null;
    target.acSelectorLeader = null;
    target.acSelectorPreview = null;
    target.acSelectorFooter = null;
  }
}
