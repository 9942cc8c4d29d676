/*
 * Row view with a title and a network avatar image. The adapter passes its click listener to
 * setListener, so a tap on the avatar reaches the same handler as a row tap and carries the
 * image's id. setData fills in the title and works out the avatar URL from the row's text.
 */
package com.xa.aimeise.ui.me;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xa.aimeise.R;
import com.xa.aimeise.box.StringBox;
import com.xa.aimeise.model.data.Me;
import com.xa.aimeise.net.base.NetImageView;
import com.xa.aimeise.ui.MTextView;
import com.zhy.android.percent.support.PercentFrameLayout;

public final class MeHeadView extends PercentFrameLayout {
	@Bind(R.id.mdMeHeadTitle)
	public MTextView mdMeHeadTitle;
	@Bind(R.id.mdMeHeadHead)
	public NetImageView mdMeHeadHead;

	public MeHeadView(Context context) {
		this(context, null);
	}

	public MeHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.md_me_head, this);
		ButterKnife.bind(this);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		setBackgroundResource(R.drawable.selector_material);
	}

	public void setListener(View.OnClickListener l) {
		// Only the avatar gets this listener; row taps are wired separately by the caller through
		// setOnClickListener.
		mdMeHeadHead.setOnClickListener(l);
	}

	// Blank avatar uses the default image; bare file names get the avatar base URL
	public void setData(Me data) {
		mdMeHeadTitle.setText(data.title);
		// The launcher icon shows while loading and also when the load fails.
		mdMeHeadHead.setDefaultImageResId(R.drawable.ic_launcher);
		mdMeHeadHead.setErrorImageResId(R.drawable.ic_launcher);
		mdMeHeadHead.setMode(3);
		// Blank text loads the shared default avatar.
		if (StringBox.isBlank(data.text))
			mdMeHeadHead.setImageUrl("http://img.avatars.example/img/photo/avatar/default.jpg",0);
		else if (data.text.contains("http://img.avatars.example/img/photo/avatar/"))
			mdMeHeadHead.setImageUrl(data.text,0);
		else
			mdMeHeadHead.setImageUrl("http://img.avatars.example/img/photo/avatar/" + data.text,0);
	}
}
