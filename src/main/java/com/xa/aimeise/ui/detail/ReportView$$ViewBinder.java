/*
 * Binds ReportView's text and radio image fields by id from its layout and loads the text_p and
 * text_n colors into pressColor and nomalColor. unbind clears only the two views, since the colors
 * are plain ints. A missing id fails at findRequiredView.
 */
package com.xa.aimeise.ui.detail;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.xa.aimeise.R;
import com.xa.aimeise.ui.MTextView;

public class ReportView$$ViewBinder<T extends ReportView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mdReportText, "field 'mdReportText'");
    target.mdReportText = finder.castView(view, R.id.mdReportText, "field 'mdReportText'");
    view = finder.findRequiredView(source, R.id.mdReportRadio, "field 'mdReportRadio'");
    target.mdReportRadio = finder.castView(view, R.id.mdReportRadio, "field 'mdReportRadio'");
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // getColor yields a resolved color int that ReportView passes straight to setTextColor.
    target.pressColor = res.getColor(R.color.text_p);
    target.nomalColor = res.getColor(R.color.text_n);
  }

  @Override public void unbind(T target) {
    target.mdReportText = null;
    target.mdReportRadio = null;
  }
}
