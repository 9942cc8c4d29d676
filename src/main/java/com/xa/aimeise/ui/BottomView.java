/*
 * A bottom bar FrameLayout inflated from md_bottom, holding like and talk counts with their icons,
 * plus an up icon with a text label. setBottom writes both counts, setBottomDetail shows or hides
 * the four count views as a group, setBottomUp does the same for the up icon and label, and
 * setBottomLike switches icon and label between the liked and unliked states.
 */
package com.xa.aimeise.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.xa.aimeise.R;

/**
 * md_bottom
 */
public final class BottomView extends FrameLayout {
    @Bind(R.id.mdBottomTalkNum)
    public MTextView mdBottomTalkNum;
    @Bind(R.id.mdBottomTalk)
    public ImageView mdBottomTalk;
    @Bind(R.id.mdBottomLikeNum)
    public MTextView mdBottomLikeNum;
    @Bind(R.id.mdBottomLike)
    public ImageView mdBottomLike;
    @Bind(R.id.mdBottomUp)
    public ImageView mdBottomUp;
    @Bind(R.id.mdBottomText)
    public MTextView mdBottomText;

    public BottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.md_bottom, this);
        ButterKnife.bind(this,view);
    }
    //设置点赞评论
    public void setBottom(int like, int talk) {
        // Counts are converted to strings first, because setText with an int would treat it as a
        // resource id; 1200 shows as 1200 with no abbreviation.
        mdBottomLikeNum.setText(String.valueOf(like));
        mdBottomTalkNum.setText(String.valueOf(talk));
    }
    //设置详情显示
    public void setBottomDetail(boolean show) {
        // GONE rather than INVISIBLE, so hidden views take no space in the layout.
        if (show) {
            mdBottomLike.setVisibility(VISIBLE);
            mdBottomLikeNum.setVisibility(VISIBLE);
            mdBottomTalk.setVisibility(VISIBLE);
            mdBottomTalkNum.setVisibility(VISIBLE);
        } else {
            mdBottomLike.setVisibility(GONE);
            mdBottomLikeNum.setVisibility(GONE);
            mdBottomTalk.setVisibility(GONE);
            mdBottomTalkNum.setVisibility(GONE);
        }
    }
    //设置 like 显示
    public void setBottomUp(boolean show) {
        if (show) {
            mdBottomUp.setVisibility(VISIBLE);
            mdBottomText.setVisibility(VISIBLE);
        } else {
            mdBottomUp.setVisibility(GONE);
            mdBottomText.setVisibility(GONE);
        }
    }
    //设置 like
    public void setBottomLike(boolean like) {
        // Liked shows the red icon with the label 取消 (cancel); not liked shows the white icon with
        // 赞 (like).
        if (like) {
            mdBottomUp.setImageResource(R.drawable.md_like_red);
            mdBottomText.setText("取消");
        } else {
            mdBottomUp.setImageResource(R.drawable.md_like_white);
            mdBottomText.setText("赞");
        }
    }
}
