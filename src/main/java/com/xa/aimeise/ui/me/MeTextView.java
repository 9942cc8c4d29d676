/*
 * Row view showing a title, a value text and an optional arrow image. The constructor inflates the
 * layout, binds the three views, and sets full width with content height and a touch selector
 * background. setData copies the title and text from a Me row and shows the arrow by its show
 * flag.
 */
package com.xa.aimeise.ui.me;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xa.aimeise.R;
import com.xa.aimeise.model.data.Me;
import com.xa.aimeise.ui.MTextView;
import com.zhy.android.percent.support.PercentFrameLayout;

public final class MeTextView extends PercentFrameLayout {
	@Bind(R.id.mdMeTextTitle)
	public MTextView mdMeTextTitle;
	@Bind(R.id.mdMeTextText)
	public MTextView mdMeTextText;
	@Bind(R.id.mdMeTextArray)
	public ImageView mdMeTextArray;

	public MeTextView(Context context) {
		this(context, null);
	}

	public MeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.md_me_text, this);
		ButterKnife.bind(this);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setBackgroundResource(R.drawable.selector_material);
	}

	public void setData(Me data) {
		mdMeTextTitle.setText(data.title);
		mdMeTextText.setText(data.text);
		// GONE rather than INVISIBLE, so a hidden arrow takes up no space in the row.
		mdMeTextArray.setVisibility(data.show ? View.VISIBLE : View.GONE);
	}
}
