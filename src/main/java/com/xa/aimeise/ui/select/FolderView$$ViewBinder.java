/*
 * Binds FolderView's cover picture, name, image count and choose marker to the views with matching
 * ids under source, and sets all four back to null on unbind, so the target holds no view
 * references afterward.
 */
package com.xa.aimeise.ui.select;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.xa.aimeise.R;
import com.xa.aimeise.ui.MTextView;

public class FolderView$$ViewBinder<T extends FolderView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout without any one of the four ids makes binding throw
   * instead of leaving that field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mdFolderPic, "field 'mdFolderPic'");
    target.mdFolderPic = finder.castView(view, R.id.mdFolderPic, "field 'mdFolderPic'");
    view = finder.findRequiredView(source, R.id.mdFolderName, "field 'mdFolderName'");
    target.mdFolderName = finder.castView(view, R.id.mdFolderName, "field 'mdFolderName'");
    view = finder.findRequiredView(source, R.id.mdFolderSize, "field 'mdFolderSize'");
    target.mdFolderSize = finder.castView(view, R.id.mdFolderSize, "field 'mdFolderSize'");
    view = finder.findRequiredView(source, R.id.mdFolderChoose, "field 'mdFolderChoose'");
    target.mdFolderChoose = finder.castView(view, R.id.mdFolderChoose, "field 'mdFolderChoose'");
  }

  @Override public void unbind(T target) {
    target.mdFolderPic = null;
    target.mdFolderName = null;
    target.mdFolderSize = null;
    target.mdFolderChoose = null;
  }
}
