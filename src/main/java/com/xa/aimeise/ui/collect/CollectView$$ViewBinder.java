/*
 * Wires a CollectView's public view fields to the children found by id in its inflated md_collect
 * layout, and fills its padding field from the base_grid_padding dimension. bind runs when
 * ButterKnife.bind is called with the view and its root, and unbind clears the same nine view
 * fields. CollectView.onBegin uses mdCollectGrid and padding right after its bind call, so both
 * must be set by this point.
 */
package com.xa.aimeise.ui.collect;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.xa.aimeise.R;
import com.xa.aimeise.net.base.NetImageView;
import com.xa.aimeise.ui.CorTextView;
import com.xa.aimeise.ui.MTextView;

public class CollectView$$ViewBinder<T extends CollectView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails instead of returning null when the id is absent, and castView
   * converts the found view to the field's declared type. A layout that lacks one of these ids, or
   * holds a child of another type, therefore breaks binding here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mdCollectHead, "field 'mdCollectHead'");
    target.mdCollectHead = finder.castView(view, R.id.mdCollectHead, "field 'mdCollectHead'");
    view = finder.findRequiredView(source, R.id.mdCollectName, "field 'mdCollectName'");
    target.mdCollectName = finder.castView(view, R.id.mdCollectName, "field 'mdCollectName'");
    view = finder.findRequiredView(source, R.id.mdCollectContent, "field 'mdCollectContent'");
    target.mdCollectContent = finder.castView(view, R.id.mdCollectContent, "field 'mdCollectContent'");
    view = finder.findRequiredView(source, R.id.mdCollectCover, "field 'mdCollectCover'");
    target.mdCollectCover = finder.castView(view, R.id.mdCollectCover, "field 'mdCollectCover'");
    view = finder.findRequiredView(source, R.id.mdCollectPic, "field 'mdCollectPic'");
    target.mdCollectPic = finder.castView(view, R.id.mdCollectPic, "field 'mdCollectPic'");
    view = finder.findRequiredView(source, R.id.mdCollectGrid, "field 'mdCollectGrid'");
    target.mdCollectGrid = finder.castView(view, R.id.mdCollectGrid, "field 'mdCollectGrid'");
    view = finder.findRequiredView(source, R.id.mdCollectTime, "field 'mdCollectTime'");
    target.mdCollectTime = finder.castView(view, R.id.mdCollectTime, "field 'mdCollectTime'");
    view = finder.findRequiredView(source, R.id.mdCollectDelete, "field 'mdCollectDelete'");
    target.mdCollectDelete = finder.castView(view, R.id.mdCollectDelete, "field 'mdCollectDelete'");
    view = finder.findRequiredView(source, R.id.mdCollectSwitch, "field 'mdCollectSwitch'");
    target.mdCollectSwitch = finder.castView(view, R.id.mdCollectSwitch, "field 'mdCollectSwitch'");
    // padding is read as whole pixels through getDimensionPixelSize, and unbind leaves it
    // untouched because it is a plain int.
    target.padding = finder.getContext(source).getResources().getDimensionPixelSize(R.dimen.base_grid_padding);
  }

  /**
   * Drops the references to the nine views, after which any CollectView method that touches a view
   * field would hit null.
   */
  @Override public void unbind(T target) {
    target.mdCollectHead = null;
    target.mdCollectName = null;
    target.mdCollectContent = null;
    target.mdCollectCover = null;
    target.mdCollectPic = null;
    target.mdCollectGrid = null;
    target.mdCollectTime = null;
    target.mdCollectDelete = null;
    target.mdCollectSwitch = null;
  }
}
