/*
 * Shows a string split across two text views: everything but the last character in one and the
 * last character in the other. The constructor inflates the layout and binds the views before
 * calling setData, because setData writes into the bound fields.
 */
package com.xa.aimeise.ui.me;

import android.content.Context;
import android.view.LayoutInflater;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xa.aimeise.R;
import com.xa.aimeise.ui.MTextView;
import com.zhy.android.percent.support.PercentFrameLayout;

public final class AreaView extends PercentFrameLayout {
	@Bind(R.id.mdAreaText)
	public MTextView mdAreaText;
	@Bind(R.id.mdAreaSum)
	public MTextView mdAreaSum;

	public AreaView(Context context, String data) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.md_area, this);
		ButterKnife.bind(this);
		setData(data);
	}

	// The last character is shown on its own; the rest goes to the text view
	public void setData(String data) {
		// data must be non-null and hold at least one character; for example "abc5" gives len 4,
		// so "abc" goes to mdAreaText and "5" goes to mdAreaSum.
		int len = data.length();
		mdAreaText.setText(data.substring(0, len - 1));
		mdAreaSum.setText(data.substring(len - 1, len));
	}
}
