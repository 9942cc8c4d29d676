/*
 * Binds ShareContentView's grid. bind looks up the required mdShareGrid view and casts it, failing
 * if it is missing or of another type; unbind clears the field.
 */
package com.xa.aimeise.ui.main;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.xa.aimeise.R;

public class ShareDialog$ShareContentView$$ViewBinder<T extends ShareDialog.ShareContentView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mdShareGrid, "field 'mdShareGrid'");
    target.mdShareGrid = finder.<GridView>castView(view, R.id.mdShareGrid, "field 'mdShareGrid'");
  }

  @Override public void unbind(T target) {
    target.mdShareGrid = null;
  }
}
