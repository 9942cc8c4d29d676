/*
 * Binds a ShareView's icon and label. bind looks up both required views by id and casts them,
 * failing if either is missing or of another type; unbind clears both fields.
 */
package com.xa.aimeise.ui.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.xa.aimeise.R;
import com.xa.aimeise.ui.MTextView;

public class ShareView$$ViewBinder<T extends ShareView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mdSharePic, "field 'mdSharePic'");
    target.mdSharePic = finder.<ImageView>castView(view, R.id.mdSharePic, "field 'mdSharePic'");
    view = finder.findRequiredView(source, R.id.mdShareName, "field 'mdShareName'");
    target.mdShareName = finder.<MTextView>castView(view, R.id.mdShareName, "field 'mdShareName'");
  }

  @Override public void unbind(T target) {
    target.mdSharePic = null;
    target.mdShareName = null;
  }
}
