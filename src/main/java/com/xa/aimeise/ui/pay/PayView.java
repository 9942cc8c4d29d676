/*
 * A list row that inflates md_pay into itself, binds its title, text and picture views, and shows
 * one Pay: its title, its text and the drawable resource held in its pic field. The row spans the
 * parent's width, wraps its content height and uses a selector background.
 */
package com.xa.aimeise.ui.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xa.aimeise.R;
import com.xa.aimeise.model.data.Pay;
import com.xa.aimeise.ui.MTextView;
import com.zhy.android.percent.support.PercentFrameLayout;

public final class PayView extends PercentFrameLayout {
    @Bind(R.id.mdPayTitle)
    public MTextView mdPayTitle;
    @Bind(R.id.mdPayText)
    public MTextView mdPayText;
	@Bind(R.id.mdPayPic)
	public ImageView mdPayPic;

    public PayView(Context context, Pay pay) {
        super(context);
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.md_pay, this));
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.drawable.selector_material);
		setData(pay);
    }

    /**
     * Can be called again to refill the same row with another Pay.
     */
    public void setData(Pay pay) {
		mdPayTitle.setText(pay.title);
		mdPayText.setText(pay.text);
		mdPayPic.setImageResource(pay.pic);
    }
}
