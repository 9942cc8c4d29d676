/*
 * Row view for the add entry. It inflates its layout, binds the title view, takes full width with
 * content height and a touch selector background, and setData shows the row's title.
 */
package com.xa.aimeise.ui.me;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xa.aimeise.R;
import com.xa.aimeise.model.data.Me;
import com.xa.aimeise.ui.MTextView;
import com.zhy.android.percent.support.PercentFrameLayout;

public final class MeAddView extends PercentFrameLayout {
	@Bind(R.id.mdMeAddTitle)
	public MTextView mdMeAddTitle;

	public MeAddView(Context context) {
		// Rows built in code pass no attributes and share the setup in the two-argument
		// constructor.
		this(context,null);
	}

	public MeAddView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.md_me_add, this);
		// Binding must follow inflation, because the bound views exist only after the layout is
		// inflated into this view.
		ButterKnife.bind(this);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setBackgroundResource(R.drawable.selector_material);
	}

	public void setData(Me data) {
		mdMeAddTitle.setText(data.title);
	}
}
