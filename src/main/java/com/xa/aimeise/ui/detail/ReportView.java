/*
 * Renders one row of a report-reason list: a text label plus an optional radio icon, sized as a
 * full-width list item. The constructor inflates md_report, binds views and colors, builds one
 * LayoutParams for the label whose height and left margin scale with APP's screen width, then
 * applies the first data. setData(boolean, boolean) can be called again to switch between a
 * left-aligned row with a selected or unselected radio and a centered label with no radio.
 */
package com.xa.aimeise.ui.detail;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.ButterKnife;

import com.xa.aimeise.APP;
import com.xa.aimeise.R;
import com.xa.aimeise.ui.MTextView;
import com.zhy.android.percent.support.PercentFrameLayout;

public final class ReportView extends PercentFrameLayout {
    @Bind(R.id.mdReportText)
    public MTextView mdReportText;
    @Bind(R.id.mdReportRadio)
    public ImageView mdReportRadio;
    @BindColor(R.color.text_p)
    public int pressColor;
    @BindColor(R.color.text_n)
    public int nomalColor;

    public PercentFrameLayout.LayoutParams params;
    public int margin;

    public ReportView(Context context, String text, boolean isShow, boolean isSelect) {
        super(context);
        // AbsListView params let this row be returned directly as a list item view.
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.md_report, this));
        setBackgroundResource(R.drawable.selector_material);

        int width = APP.getInstance().width;
        // For a width of 1080 pixels the label is (int)(1080 * 0.15) = 162 pixels tall and
        // indented by (int)(1080 * 0.05) = 54.
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (width * 0.15f));
        margin = (int) (width * 0.05f);
        params.leftMargin = margin;
        setData(text, isShow, isSelect);
    }

    public void setData(String text, boolean isShow, boolean isSelect) {
        setData(text);
        setData(isShow, isSelect);
    }

    public void setData(String text) {
        mdReportText.setText(text);
    }

    public void setData(boolean isShow, boolean isSelect) {
        if (isShow) {
            params.leftMargin = margin;
            params.gravity = Gravity.START | Gravity.LEFT;

            mdReportRadio.setVisibility(VISIBLE);
            mdReportText.setTextColor(isSelect ? pressColor : nomalColor);
            mdReportRadio.setImageResource(isSelect ? R.drawable.radio_p : R.drawable.radio_n);
        } else {
            // The same params object is reused, so the margin zeroed here for centered text is
            // restored from margin on the next call with isShow true.
            params.leftMargin = 0;
            params.gravity = Gravity.CENTER;

            mdReportRadio.setVisibility(GONE);
            mdReportText.setTextColor(nomalColor);
        }
        // Reapplying params is what makes the margin and gravity changes take effect on the label.
        mdReportText.setLayoutParams(params);
    }

}
