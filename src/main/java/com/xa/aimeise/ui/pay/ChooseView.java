/*
 * A list row that inflates md_choose into itself, binds its title and text views, and shows two
 * strings. It spans the parent's width and wraps its content height. The XML constructor uses the
 * test_button background and leaves the texts empty; the Pay constructor uses a selector
 * background and fills the texts at once.
 */
package com.xa.aimeise.ui.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AbsListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xa.aimeise.R;
import com.xa.aimeise.model.data.Pay;
import com.xa.aimeise.ui.MTextView;
import com.zhy.android.percent.support.PercentFrameLayout;

public final class ChooseView extends PercentFrameLayout {
    @Bind(R.id.mdChooseTitle)
    public MTextView mdChooseTitle;
    @Bind(R.id.mdChooseText)
    public MTextView mdChooseText;

    public ChooseView(Context context,AttributeSet attributeSet) {
        super(context,attributeSet);
        // Binding has to come before any setData call, since the text fields are null until it
        // runs.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.md_choose, this));
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.drawable.test_button);
    }

    public ChooseView(Context context, Pay pay) {
        super(context);
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.md_choose, this));
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.drawable.selector_material);
		setData(pay);
    }

    /**
     * pay must not be null; its title and text replace whatever the row showed.
     */
    public void setData(Pay pay) {
		mdChooseTitle.setText(pay.title);
		mdChooseText.setText(pay.text);
    }

    public void setData(String title, String text) {
        mdChooseTitle.setText(title);
        mdChooseText.setText(text);
    }
}
