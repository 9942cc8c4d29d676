/*
 * Connects a NewsView to the views of its inflated layout. bind looks up fifteen views by resource
 * id, casts each to its field's declared type and stores it on the target, then reads the grid
 * padding dimension. unbind clears those view references. NewsView.onBegin relies on bind having
 * run, since it uses mdNewsGrid, mdNewsContent and padding right after it.
 */
package com.xa.aimeise.ui.main;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.xa.aimeise.R;
import com.xa.aimeise.net.base.NetImageView;
import com.xa.aimeise.ui.CorTextView;
import com.xa.aimeise.ui.MTextView;
import com.zhy.android.percent.support.PercentLinearLayout;

public class NewsView$$ViewBinder<T extends NewsView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required. If an id is absent from source, findRequiredView fails with the
   * quoted field description in its message, and castView fails the same way if the view found is
   * not of the field's type, so the layout and the field types must match. Here source is the
   * NewsView itself, because onBegin inflates the layout into it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mdNewsHead, "field 'mdNewsHead'");
    target.mdNewsHead = finder.<NetImageView>castView(view, R.id.mdNewsHead, "field 'mdNewsHead'");
    view = finder.findRequiredView(source, R.id.mdNewsName, "field 'mdNewsName'");
    target.mdNewsName = finder.<MTextView>castView(view, R.id.mdNewsName, "field 'mdNewsName'");
    view = finder.findRequiredView(source, R.id.mdNewsContent, "field 'mdNewsContent'");
    target.mdNewsContent = finder.<MTextView>castView(view, R.id.mdNewsContent, "field 'mdNewsContent'");
    view = finder.findRequiredView(source, R.id.mdNewsCover, "field 'mdNewsCover'");
    target.mdNewsCover = finder.<MTextView>castView(view, R.id.mdNewsCover, "field 'mdNewsCover'");
    view = finder.findRequiredView(source, R.id.mdNewsPic, "field 'mdNewsPic'");
    target.mdNewsPic = finder.<NetImageView>castView(view, R.id.mdNewsPic, "field 'mdNewsPic'");
    view = finder.findRequiredView(source, R.id.mdNewsGrid, "field 'mdNewsGrid'");
    target.mdNewsGrid = finder.<GridView>castView(view, R.id.mdNewsGrid, "field 'mdNewsGrid'");
    view = finder.findRequiredView(source, R.id.mdNewsTime, "field 'mdNewsTime'");
    target.mdNewsTime = finder.<MTextView>castView(view, R.id.mdNewsTime, "field 'mdNewsTime'");
    view = finder.findRequiredView(source, R.id.mdNewsDelete, "field 'mdNewsDelete'");
    target.mdNewsDelete = finder.<MTextView>castView(view, R.id.mdNewsDelete, "field 'mdNewsDelete'");
    view = finder.findRequiredView(source, R.id.mdNewsSwitch, "field 'mdNewsSwitch'");
    target.mdNewsSwitch = finder.<CorTextView>castView(view, R.id.mdNewsSwitch, "field 'mdNewsSwitch'");
    view = finder.findRequiredView(source, R.id.mdNewsLike, "field 'mdNewsLike'");
    target.mdNewsLike = finder.<ImageView>castView(view, R.id.mdNewsLike, "field 'mdNewsLike'");
    view = finder.findRequiredView(source, R.id.mdNewsLikeNum, "field 'mdNewsLikeNum'");
    target.mdNewsLikeNum = finder.<MTextView>castView(view, R.id.mdNewsLikeNum, "field 'mdNewsLikeNum'");
    view = finder.findRequiredView(source, R.id.mdNewsTalkNum, "field 'mdNewsTalkNum'");
    target.mdNewsTalkNum = finder.<MTextView>castView(view, R.id.mdNewsTalkNum, "field 'mdNewsTalkNum'");
    view = finder.findRequiredView(source, R.id.mdNewsTalk, "field 'mdNewsTalk'");
    target.mdNewsTalk = finder.<ImageView>castView(view, R.id.mdNewsTalk, "field 'mdNewsTalk'");
    view = finder.findRequiredView(source, R.id.mdNewsShare, "field 'mdNewsShare'");
    target.mdNewsShare = finder.<ImageView>castView(view, R.id.mdNewsShare, "field 'mdNewsShare'");
    view = finder.findRequiredView(source, R.id.mdNewsOther, "field 'mdNewsOther'");
    target.mdNewsOther = finder.<PercentLinearLayout>castView(view, R.id.mdNewsOther, "field 'mdNewsOther'");
    // The dimension is resolved through the source's context to whole pixels, so padding is in px.
    // getDimensionPixelSize rounds the value and never returns zero for a non-zero size.
    target.padding = finder.getContext(source).getResources().getDimensionPixelSize(
      R.dimen.base_grid_padding);
  }

  /**
   * Only the view fields are cleared; padding is a primitive and keeps its value. After this, any
   * NewsView method that touches a view field would dereference null.
   */
  @Override public void unbind(T target) {
    target.mdNewsHead = null;
    target.mdNewsName = null;
    target.mdNewsContent = null;
    target.mdNewsCover = null;
    target.mdNewsPic = null;
    target.mdNewsGrid = null;
    target.mdNewsTime = null;
    target.mdNewsDelete = null;
    target.mdNewsSwitch = null;
    target.mdNewsLike = null;
    target.mdNewsLikeNum = null;
    target.mdNewsTalkNum = null;
    target.mdNewsTalk = null;
    target.mdNewsShare = null;
    target.mdNewsOther = null;
  }
}
