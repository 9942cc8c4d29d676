/*
 * Shows the explain layout over the first ColorBox color and closes when acExplainClose is tapped,
 * binding in onCreate and unbinding before the activity is destroyed.
 */
package com.xa.aimeise.activity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xa.aimeise.R;
import com.xa.aimeise.box.ColorBox;

public final class ExplainAC extends BaseAC {

    @OnClick(R.id.acExplainClose)
    public void acExplainClose() {
        finish();
    }

    @Override
    public void onCreate() {
        getWindow().getDecorView().setBackgroundColor(ColorBox.COLORS[0]);
        setContentView(R.layout.ac_explain);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }
}
