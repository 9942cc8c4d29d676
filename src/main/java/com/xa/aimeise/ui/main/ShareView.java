/*
 * One share grid cell showing an icon and a label, inflated from md_share with a selector
 * background and vertical orientation. The constructor binds the children before calling setData,
 * which ShareAdapter also calls to refill a recycled cell with another target.
 */
package com.xa.aimeise.ui.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xa.aimeise.R;
import com.xa.aimeise.ui.MTextView;

public final class ShareView extends LinearLayout {
    @Bind(R.id.mdSharePic)
    public ImageView mdSharePic;
    @Bind(R.id.mdShareName)
    public MTextView mdShareName;

    public ShareView(Context context, ShareAdapter.Share data) {
        super(context);
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.md_share, this));
        setBackgroundResource(R.drawable.selector_material);
        setOrientation(LinearLayout.VERTICAL);
        setData(data);
    }

    public void setData(ShareAdapter.Share data) {
        mdSharePic.setImageResource(data.pic);
        mdShareName.setText(data.name);
    }
}
