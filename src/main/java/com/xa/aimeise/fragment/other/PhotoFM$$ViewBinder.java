/*
 * Fills the three view fields of a PhotoFM from its inflated layout and clears them again.
 * PhotoFM.onView reaches bind through ButterKnife.bind, and onData reads all three fields, so they
 * must be set by then.
 */
package com.xa.aimeise.fragment.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.xa.aimeise.R;
import com.xa.aimeise.net.base.NetImageView;

public class PhotoFM$$ViewBinder<T extends PhotoFM> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source view instead of leaving the
    // field null. castView throws the same way when the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.fmPhotoPic2, "field 'fmPhotoPic2'");
    target.fmPhotoPic2 = finder.<ImageView>castView(view, R.id.fmPhotoPic2, "field 'fmPhotoPic2'");
    view = finder.findRequiredView(source, R.id.fmPhotoPic, "field 'fmPhotoPic'");
    target.fmPhotoPic = finder.<NetImageView>castView(view, R.id.fmPhotoPic, "field 'fmPhotoPic'");
    view = finder.findRequiredView(source, R.id.fmPhotoLoad, "field 'fmPhotoLoad'");
    target.fmPhotoLoad = finder.<ProgressBar>castView(view, R.id.fmPhotoLoad, "field 'fmPhotoLoad'");
  }

  @Override
  public void unbind(T target) {
    // Sets the same three fields back to null. This is reached through ButterKnife.unbind in
    // onDestroy.
    target.fmPhotoPic2 = null;
    target.fmPhotoPic = null;
    target.fmPhotoLoad = null;
  }
}
