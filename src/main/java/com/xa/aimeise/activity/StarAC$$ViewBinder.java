/*
 * Connects a StarAC instance to its layout. bind looks up each view by id and casts it into the
 * matching field, sends taps on the background picture, the avatar and three bar views to StarAC
 * methods, and reads two dimensions in pixels. unbind clears the view fields again, which is what
 * the null checks in StarAC's callbacks rely on.
 */
package com.xa.aimeise.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.xa.aimeise.R;
import com.xa.aimeise.net.base.NetImageView;
import com.xa.aimeise.ui.BarView;
import com.xa.aimeise.ui.MTextView;
import com.xa.aimeise.ui.star.ObserveRecyclerView;

/**
 * Assigns StarAC's fields and calls its handlers directly, so those members must stay visible to
 * this package.
 */
public class StarAC$$ViewBinder<T extends com.xa.aimeise.activity.StarAC> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // When an id is absent from the layout, findRequiredView fails at once with an error naming
    // the quoted field or method. Every id bound here must therefore exist in StarAC's layout.
    view = finder.findRequiredView(source, R.id.acStarBar, "field 'acStarBar'");
    target.acStarBar = (BarView) finder.castView(view, R.id.acStarBar, "field 'acStarBar'");
    view = finder.findRequiredView(source, R.id.acStartBarBG, "field 'acStartBarBG'");
    target.acStartBarBG = view;
    view = finder.findRequiredView(source, R.id.acStartListBG, "field 'acStartListBG'");
    target.acStartListBG = view;
    view = finder.findRequiredView(source, R.id.acStartPic, "field 'acStartPic' and method 'acStartPic'");
    target.acStartPic = (NetImageView) finder.castView(view, R.id.acStartPic, "field 'acStartPic'");
    // The debouncing listener lets only one tap from a burst in the same frame through, so a quick
    // double tap calls acStartPic once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.acStartPic();
      }
    });
    view = finder.findRequiredView(source, R.id.acStartQm, "field 'acStartQm'");
    target.acStartQm = (MTextView) finder.castView(view, R.id.acStartQm, "field 'acStartQm'");
    view = finder.findRequiredView(source, R.id.acStartPlace, "field 'acStartPlace'");
    target.acStartPlace = (MTextView) finder.castView(view, R.id.acStartPlace, "field 'acStartPlace'");
    view = finder.findRequiredView(source, R.id.acStartName, "field 'acStartName'");
    target.acStartName = (MTextView) finder.castView(view, R.id.acStartName, "field 'acStartName'");
    view = finder.findRequiredView(source, R.id.acStartHead, "field 'acStartHead' and method 'acStartHead'");
    target.acStartHead = (NetImageView) finder.castView(view, R.id.acStartHead, "field 'acStartHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.acStartHead();
      }
    });
    view = finder.findRequiredView(source, R.id.acStartRecycler, "field 'acStartRecycler'");
    target.acStartRecycler = (ObserveRecyclerView) finder.castView(view, R.id.acStartRecycler, "field 'acStartRecycler'");
    // The three bar views only get click handlers here. StarAC keeps no field for them, so unbind
    // has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.mdBarBack, "method 'mdBarBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mdBarBack();
      }
    });
    view = finder.findRequiredView(source, R.id.mdBarText, "method 'mdBarText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mdBarText();
      }
    });
    view = finder.findRequiredView(source, R.id.mdBarExt, "method 'mdBarExt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mdBarExt();
      }
    });
    // The context comes from the source being bound, which gives access to the resources holding
    // the two dimensions below.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // Dimensions are read as whole pixels, the same unit as APP.getInstance().width, so StarAC can mix them
    // in its arithmetic.
    target.barHeight = res.getDimensionPixelSize(R.dimen.md_bar);
    target.headPadding = res.getDimensionPixelSize(R.dimen.ac_star_head_padding);
  }

  /**
   * Only the nine view fields are cleared. barHeight and headPadding keep their values, and the
   * click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.acStarBar = null;
    target.acStartBarBG = null;
    target.acStartListBG = null;
    target.acStartPic = null;
    target.acStartQm = null;
    target.acStartPlace = null;
    target.acStartName = null;
    target.acStartHead = null;
    target.acStartRecycler = null;
  }
}
